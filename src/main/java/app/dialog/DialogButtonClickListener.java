/*
 * Reads the owning AppUpdateDialog's update entity when clicked, not when built, so any change to
 * update before the click is seen.
 */
package app.dialog;

import android.view.View;

import com.bralevio.v2.utils.AppUpdater;

/**
 * Click handler for the update dialog buttons. kind 0 is the close button and any other value
 * starts the download.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AppUpdateDialog owner;

    public DialogButtonClickListener(AppUpdateDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AppUpdateDialog boundDialog = this.owner;
                // forceUpdate 99 makes the close button do nothing and keeps the dialog open; any
                // other value, e.g. 0, closes it.
                if (boundDialog.update.forceUpdate != 99) {
                    boundDialog.dismiss();
                    if (boundDialog.update.actionFlag == 1) {
                        // ContributeDialog uses the update dialog's context and opens right after
                        // the dismiss, only when actionFlag is 1.
                        new ContributeDialog(boundDialog.context).show();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                AppUpdateDialog boundDialog = this.owner;
                // tvRight is disabled first, so a second click can't start another download.
                boundDialog.binding.tvRight.setEnabled(false);
                AppUpdater.downloadApk(boundDialog.context, boundDialog.update.versionName, boundDialog.update.downloadUrl);
                return;
            }
        }
    }
}

/*
 * Routes taps from PlaySettingDialog's rows to the dialog by kind. Kinds 1 and 8 lengthen the
 * skip-end and skip-start times, and 7 shortens skip-start. Kinds 5 and 6 lower and raise the
 * speed. Kind 2 closes the dialog and asks the listener to retry playback. Kinds 0, 3 and 4 just
 * close it.
 */
package app.dialog;

import android.view.View;

public final class PlaySettingClickListener implements View.OnClickListener {
    public final int kind;
    public final PlaySettingDialog dialog;

    public PlaySettingClickListener(PlaySettingDialog playSettingDialog, int kind) {
        this.kind = kind;
        this.dialog = playSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Every kind not listed below lands here, including the 9 used by the skip-end left
            // button, and shortens the skip-end time.
            default: {
                this.dialog.rewindEnd();
                return;
            }
            case 8: {
                this.dialog.forwardStart();
                return;
            }
            case 7: {
                this.dialog.rewindStart();
                return;
            }
            case 6: {
                this.dialog.speedUp();
                return;
            }
            case 5: {
                this.dialog.slowDown();
                return;
            }
            case 4: {
                this.dialog.dismiss();
                return;
            }
            case 3: {
                this.dialog.dismiss();
                return;
            }
            case 2: {
                PlaySettingDialog playSettingDialog = this.dialog;
                playSettingDialog.dismiss();
                playSettingDialog.listener.onRetryPlay();
                return;
            }
            case 1: {
                this.dialog.forwardEnd();
                return;
            }
            case 0: 
        }
        this.dialog.dismiss();
    }
}

/*
 * Carries out a system notice's action when its image or left button is clicked, then always
 * closes the dialog. Mode 0 is the image, which only opens target if one is set; any other mode
 * acts on the notice's flag.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bralevio.v2.model.SystemCheck;
import com.bralevio.v2.utils.AppUpdater;

public final class TipClickListener implements View.OnClickListener {
    public final int mode;
    public final SystemTipsDialog dialog;
    public final SystemCheck.SystemInfoEntity info;
    public final Context context;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Image click: open the target link if there is one
                if (!TextUtils.isEmpty(info.target)) {
                    Uri uri = Uri.parse(info.target);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                dialog.dismiss();
                return;
            }
            default: {
                // Flag 0 opens target in a viewer, 1 opens ContributeDialog, 2 runs an update
                // check, and 3 downloads target as an APK with a fixed version string. Flags 0 and
                // 3 need a non-empty target, and any other flag does nothing before the dialog is
                // dismissed.
                if (info.flag == 0 && !TextUtils.isEmpty(info.target)) {
                    Uri uri = Uri.parse(info.target);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (info.flag == 1) {
                    new ContributeDialog(context).show();
                } else if (info.flag == 2) {
                    AppUpdater.checkForUpdate(context, false);
                } else if (info.flag == 3 && !TextUtils.isEmpty(info.target)) {
                    AppUpdater.downloadApk(context, "0.0.0", info.target);
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public TipClickListener(SystemTipsDialog dialog, SystemCheck.SystemInfoEntity info, Context context, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.info = info;
        this.context = context;
    }
}

/*
 * Handles taps on the two buttons of DeviceInfoDialog, chosen by kind. Kind 0 only closes the
 * dialog. Any other kind copies the dialog's displayed text to the clipboard, shows a toast and
 * then closes it.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import toast.ToastUtil;

public final class DeviceInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceInfoDialog owner;

    public DeviceInfoClickListener(DeviceInfoDialog deviceInfoDialog, int kind) {
        this.kind = kind;
        this.owner = deviceInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Every kind except 0 lands here. The clip label is the app's package name, and the
            // text is read from tvContent at tap time.
            default: {
                DeviceInfoDialog deviceInfoDialog = this.owner;
                String content = deviceInfoDialog.binding.tvContent.getText().toString();
                ((ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), content));
                ToastUtil.show("\u590d\u5236\u6210\u529f");
                deviceInfoDialog.dismiss();
                return;
            }
            case 0: 
        }
        this.owner.dismiss();
    }
}

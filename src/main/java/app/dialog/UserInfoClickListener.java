/*
 * Handles clicks in a user info dialog by mode: 0 logs out, 1 opens phone binding unless a phone
 * is already stored, and any other value just closes the dialog.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.bralevio.v2.model.SuccessCommon;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;
import com.lib.net.NetClient;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.event.AppEvent;
import store.ConfigStore;
import toast.ToastUtil;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final UserInfoDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Logout
                LogoutCallback callback = new LogoutCallback(dialog, dialog.context, SuccessCommon.class);
                // The logout request is sent without waiting for its result: the stored user is
                // removed and USER_LOGIN_OUT is posted right away, whatever the server answers.
                NetClient.post("/api/user/logout", new HashMap<>(), callback);
                ConfigStore.remove("user");
                EventBus.getDefault().post(new AppEvent("USER_LOGIN_OUT"));
                dialog.dismiss();
                return;
            }
            case 1: {
                // Bind phone, unless one is already bound
                UserEntity entity = UserUtils.getCurrentUser();
                // A missing current user counts as having no phone, so the click still goes on to
                // BindDialog.
                if (!TextUtils.isEmpty(entity == null ? "" : entity.getPhone())) {
                    ToastUtil.show("你已经绑定了！");
                } else {
                    // Dismisses this dialog before showing BindDialog, so the two are not shown at
                    // the same time.
                    dialog.dismiss();
                    new BindDialog(dialog.context).show();
                }
                return;
            }
            default:
                this.dialog.dismiss();
                return;
        }
    }

    public UserInfoClickListener(UserInfoDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}

/*
 * Handles one poll response. A user with a non-empty token is saved under "user", announced with
 * USER_LOGIN_OK, and the dialog is closed. A null user or an empty token queues another poll one
 * second later.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bralevio.v2.model.UserEntity;

import org.greenrobot.eventbus.EventBus;

import app.callback.ResponseCallback;
import app.event.AppEvent;
import store.ConfigStore;
import toast.ToastUtil;

public class LoginUserInfoCallback extends ResponseCallback<UserEntity> {

    public final LoginDialog dialog;

    public LoginUserInfoCallback(LoginDialog dlg, Context context, Class<UserEntity> type) {
        super(context, type);
        this.dialog = dlg;
    }

    @Override
    public void onSuccess(UserEntity data) {
        if (data != null && !TextUtils.isEmpty(data.getToken())) {
            ToastUtil.show("登陆成功");
            ConfigStore.put("user", data);
            EventBus.getDefault().post(new AppEvent("USER_LOGIN_OK"));
            // dismiss triggers LoginDialog.onDismiss, which cancels the poller.
            dialog.dismiss();
        } else dialog.poller.postDelayed(1000L);
    }
}

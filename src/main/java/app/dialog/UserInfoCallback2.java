package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bralevio.v2.model.UserEntity;

import org.greenrobot.eventbus.EventBus;

import callback.HttpCallback;
import store.ConfigStore;
import toast.ToastUtil;

public class UserInfoCallback2 extends HttpCallback<UserEntity> {

    public final LoginDialog dialog;

    public UserInfoCallback2(LoginDialog dlg, Context context, Class<UserEntity> type) {
        super(context, type);
        this.dialog = dlg;
    }

    @Override
    public void onSuccess(UserEntity data) {
        if (data != null && !TextUtils.isEmpty(data.getToken())) {
            ToastUtil.show("登陆成功");
            ConfigStore.put("user", data);
            androidx.camera.camera2.internal.g_2.a("USER_LOGIN_OK", EventBus.getDefault());
            dialog.dismiss();
        } else dialog.poller.postDelayed(1000L);
    }
}

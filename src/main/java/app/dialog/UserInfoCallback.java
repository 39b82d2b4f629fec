/*
 * Handles each bind poll reply for BindDialog: an incomplete user re-arms the poll, while a
 * complete one is saved and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResponseCallback;
import com.bralevio.v2.model.UserEntity;
import store.ConfigStore;
import toast.ToastUtil;

public class UserInfoCallback extends ResponseCallback {

    public final BindDialog dialog;

    public UserInfoCallback(BindDialog dialog, Context context, Class<?> clz) {
        super(context, clz);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object response) {
        UserEntity u = (UserEntity) response;
        // A null user or a missing token or phone means the account is not bound yet; the next
        // poll comes one second later.
        if(u == null || TextUtils.isEmpty(u.getToken()) || TextUtils.isEmpty(u.getPhone())){
            dialog.poller.postDelayed(1000L);
            return;
        }

        ToastUtil.show("绑定成功");
        ConfigStore.put("user", u);
        // Dismissing runs BindDialog.onDismiss, which cancels the poller.
        dialog.dismiss();
    }
}

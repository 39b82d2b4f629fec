package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bralevio.v2.model.AdStateEntity;
import com.bralevio.v2.utils.AppUpdater;

import app.callback.ResponseCallback;
import toast.ToastUtil;

/**
 * Handles each state poll. Success closes the dialog; otherwise (a failed poll too) it polls again
 * in 2.2s until the dialog is closed.
 */
public class AdRewardCallback extends ResponseCallback {
    public final AdStatusDialog owner;

    public AdRewardCallback(AdStatusDialog owner, Context context, Class cls) {
        super(context, cls);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        AdStateEntity data = (AdStateEntity) object;
        if (data.status) {
            ToastUtil.show("广告观看成功！！");
            owner.dismiss();
            // The download only starts when a URL is given and AppUpdater.progressDialog already
            // exists. "0.0.0" is passed as the version name.
            if (!TextUtils.isEmpty(data.downloadUrl) && AppUpdater.progressDialog != null) {
                AppUpdater.downloadApk(owner.context, "0.0.0", data.downloadUrl);
            }
        } else {
            owner.retryTimer.postDelayed(2200L);
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // A failed poll is tried again, as an unwatched ad is.
        owner.retryTimer.postDelayed(2200L);
    }
}

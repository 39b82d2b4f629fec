package app.dialog;

import android.content.Context;

import com.bralevio.v2.model.SuccessCommon;

import callback.HttpCallback;

public class LogoutCallback extends HttpCallback<SuccessCommon> {

    public LogoutCallback(UserInfoDialog dlg, Context context, Class<SuccessCommon> type) {
        super(context, type);
    }
}

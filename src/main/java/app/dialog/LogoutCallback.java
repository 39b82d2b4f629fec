/*
 * Response handler for the logout request; it overrides nothing, so responses get
 * ResponseCallback's default handling.
 */
package app.dialog;

import android.content.Context;

import com.bralevio.v2.model.SuccessCommon;

import app.callback.ResponseCallback;

public class LogoutCallback extends ResponseCallback<SuccessCommon> {

    public LogoutCallback(UserInfoDialog dlg, Context context, Class<SuccessCommon> type) {
        super(context, type);
    }
}

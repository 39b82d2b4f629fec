/*
 * Handles each payment status reply for ContributeDialog. State 1 marks the app as paid, posts a
 * PAY_STATE_OK event, runs an update check, sets owner.paid and closes the dialog. Any other state
 * schedules owner.poller again after 1000 ms, so every unpaid reply leads to another poll a second
 * later.
 */
package app.dialog;

import android.content.Context;

import com.bralevio.v2.model.OrderInfoEntity;
import com.bralevio.v2.utils.AppUpdater;

import config.AppState;
import app.callback.ResponseCallback;
import app.event.AppEvent;
import org.greenrobot.eventbus.EventBus;
import toast.ToastUtil;

public class PayStateCallback
extends ResponseCallback {
    public final ContributeDialog owner;

    public PayStateCallback(ContributeDialog contributeDialog, Context context, Class type) {
        super(context, type);
        this.owner = contributeDialog;
    }

    @Override
    public void onSuccess(Object object) {
        OrderInfoEntity orderInfoEntity = (OrderInfoEntity)object;
        if (orderInfoEntity.state == 1) {
            ToastUtil.show("\u611f\u8c22\u652f\u6301\uff01\uff01");
            AppState.setPaid(true);
            EventBus.getDefault().post(new AppEvent("PAY_STATE_OK"));
            AppUpdater.checkForUpdate(this.owner.context, false);
            this.owner.paid = true;
            this.owner.dismiss();
        } else {
            this.owner.poller.postDelayed(1000L);
        }
    }
}

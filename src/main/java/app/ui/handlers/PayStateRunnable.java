/*
 * Posts a PAY_STATE_SHOW_DIALOG event on the default EventBus.
 */
package app.ui.handlers;

import com.bralevio.v2.activity.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

import app.event.AppEvent;

public final class PayStateRunnable implements Runnable {
    /**
     * The class has no fields, so one shared instance is enough.
     */
    public static final PayStateRunnable INSTANCE = new PayStateRunnable();

    @Override
    public final void run() {
        int i = AbstractActivity.classFlag;
        EventBus.getDefault().post(new AppEvent("PAY_STATE_SHOW_DIALOG"));
    }
}

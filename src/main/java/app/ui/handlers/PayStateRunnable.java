package app.ui.handlers;

import com.bralevio.v2.activity.AbstractActivity;

/**
 * It holds no state, so the one shared INSTANCE can be posted any number of times.
 */
public final class PayStateRunnable implements Runnable {
    public static final PayStateRunnable INSTANCE = new PayStateRunnable();

    @Override
    public final void run() {
        int i = AbstractActivity.classFlag;
        androidx.camera.camera2.internal.g_2.a("PAY_STATE_SHOW_DIALOG", org.greenrobot.eventbus.a_2.b());
    }
}

/*
 * One-shot delayed signal on a Handler. Each postDelayed call restarts the delay, and when the
 * delay elapses the handler receives an empty message with what 0.
 */
package com.bralevio.v2.utils;

import android.os.Handler;

public class DelayedAction {
    public Handler handler;
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
            handler.sendEmptyMessage(0);
        }
    };

    public DelayedAction(Handler handler) {
        this.handler = handler;
    }

    public DelayedAction postDelayed(long delayMillis) {
        // Removing the pending task first means only the latest call's delay counts.
        cancel();
        handler.postDelayed(hideTask, delayMillis);
        return this;
    }

    public DelayedAction cancel() {
        handler.removeCallbacks(hideTask);
        return this;
    }
}

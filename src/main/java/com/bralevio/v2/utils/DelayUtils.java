package com.bralevio.v2.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay (also used to hop there from other threads). */
public class DelayUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A delay of 0 still queues the task rather than running it inline.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}

/*
 * Holds the handler, timer and remaining count that CountdownTask reads and decrements. cancel
 * stops the timer and clears it, so a repeated call does nothing.
 */
package com.bralevio.v2.utils;

import android.os.Handler;

import java.util.Timer;

/**
 * 使用Timer实现倒计时
 */
public class CountdownTimer {

    public Handler handler;
    public Timer timer = null;
    public int remaining = 0;

    public CountdownTimer(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * TimerTask that counts a CountdownTimer down by one on each run and reports to its handler, with
 * arg1 carrying the new remaining value.
 */
package com.bralevio.v2.utils;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时更新任务
 */
public class CountdownTask extends TimerTask {

    public final CountdownTimer countdown;

    public CountdownTask(CountdownTimer timer) {
        this.countdown = timer;
    }

    @Override
    public void run() {
        // remaining is decremented before sending, so a start of 3 sends 2, 1 and 0, and the run
        // after that sends the finish message and cancels the timer.
        if (countdown.remaining <= 0) {
            // 1100：倒计时结束
            countdown.handler.sendEmptyMessage(1100);
            countdown.cancel();
        } else {
            countdown.remaining--;
            Message message = countdown.handler.obtainMessage();
            message.arg1 = countdown.remaining;
            // 1101：倒计时进行中
            message.what = 1101;
            countdown.handler.sendMessage(message);
        }
    }
}

/*
 * Tests three helpers from this package through a main-looper Handler that records each message as
 * "what:arg1": the countdown task, the delayed action, and the regex and duration formatting.
 * Messages only arrive when the looper runs, so each check follows an idle call.
 */
package com.bralevio.v2.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final List<String> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what + ":" + m.arg1));

    @Test
    public void countdownSends1101Then1100() {
        CountdownTimer countdown = new CountdownTimer(handler);
        // With remaining set to 2, three runs give 1101 with arg1 1, then 1101 with arg1 0, then
        // 1100 once the count reaches zero; the last run also clears timer.
        countdown.remaining = 2;
        countdown.timer = new Timer();
        CountdownTask task = new CountdownTask(countdown);
        for (int i = 0; i < 3; i++) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1101:1", "1101:0", "1100:0"), got);
        assertNull(countdown.timer);
    }

    @Test
    public void delayedActionPostsOnceAndCancels() {
        DelayedAction action = new DelayedAction(handler);
        // Two chained posts before the first one fires still give one message, delivered when 1000
        // ms of virtual time have passed.
        action.postDelayed(1000).postDelayed(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("0:0"), got);
        // cancel drops the pending post, so a full second later the count is still 1.
        action.postDelayed(500).cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, got.size());
    }

    @Test
    public void regexAndTime() {
        // Only the first match's group is returned ("42", not "7"), and no match gives "".
        assertEquals("42", RegexUtils.extractGroup("<id>42</id><id>7</id>", "<id>(\\d+)</id>"));
        assertEquals("", RegexUtils.extractGroup("none", "<id>(\\d+)</id>"));
        assertEquals("01:05", TimeUtils.formatDuration(65));
        assertEquals("10:00", TimeUtils.formatDuration(600));
        // Minutes are not folded into hours: 3725 s is 62 minutes and 5 seconds.
        assertEquals("62:05", TimeUtils.formatDuration(3725));
    }
}

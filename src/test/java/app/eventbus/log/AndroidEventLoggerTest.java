/*
 * Checks that the default EventBus logs through AndroidEventLogger under the tag "EventBus" and
 * how each java.util.logging Level maps to an Android priority. FINEST maps to VERBOSE, FINE and
 * CONFIG to DEBUG, INFO to INFO, WARNING to WARN and SEVERE to ERROR, and OFF writes nothing.
 */
package app.eventbus.log;

import static org.junit.Assert.*;

import android.util.Log;

import java.util.List;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidEventLoggerTest {
    @Test
    public void busLoggerMapsLevels() {
        Logger logger = EventBus.getDefault().getLogger();
        assertTrue(logger instanceof AndroidEventLogger);
        // Clearing first means that only the lines written by this test are counted.
        ShadowLog.clear();
        Level[] levels = { Level.FINEST, Level.FINE, Level.CONFIG, Level.INFO, Level.WARNING, Level.SEVERE, Level.OFF };
        for (Level level : levels) {
            logger.log(level, level.getName());
        }
        // The seventh line logged, at index 6, comes from this call: the message, a newline, then
        // the throwable's text and stack trace.
        logger.log(Level.WARNING, "boom", new IllegalStateException("why"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventBus");
        int[] expected = { Log.VERBOSE, Log.DEBUG, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.WARN };
        assertEquals(expected.length, logs.size()); // OFF is skipped
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], logs.get(i).type);
        }
        assertTrue(logs.get(6).msg.startsWith("boom\njava.lang.IllegalStateException: why"));
    }
}

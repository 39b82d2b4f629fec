/*
 * Adapts EventBus's Logger to android.util.Log. Every message goes under the tag "EventBus" at a
 * priority mapped from its java.util.logging level, and Level.OFF messages are dropped.
 */
package app.eventbus.log;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidEventLogger implements Logger {

    public static final boolean ANDROID_LOG_AVAILABLE;

    static {
        boolean found;
        try {
            // Class.forName throws ClassNotFoundException when android.util.Log can't be found,
            // which leaves the flag false.
            Class.forName("android.util.Log");
            found = true;
        } catch (ClassNotFoundException e) {
            found = false;
        }
        ANDROID_LOG_AVAILABLE = found;
    }

    public AndroidEventLogger(String subsystem) {
    }

    @Override
    public void log(Level level, String message) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message);
        }
    }

    @Override
    public void log(Level level, String message, Throwable thrown) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message + "\n" + Log.getStackTraceString(thrown));
        }
    }

    public final int toAndroidPriority(Level level) {
        // Standard levels map as: FINEST 300 and FINER 400 to VERBOSE, FINE 500 and CONFIG 700 to
        // DEBUG, INFO 800 to INFO, WARNING 900 to WARN and SEVERE 1000 to ERROR.
        int value = level.intValue();
        if (value < 800) {
            return value < 500 ? Log.VERBOSE : Log.DEBUG;
        } else if (value < 900) {
            return Log.INFO;
        } else if (value < 1000) {
            return Log.WARN;
        } else {
            return Log.ERROR;
        }
    }
}

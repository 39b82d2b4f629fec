/*
 * Holds an init level and a check that reads the application instance under null checks,
 * discarding any exception so that the call never throws.
 */
package app.guard;

import com.bralevio.v2.IApplication;

import java.util.Objects;

public class AppGuard {

    /**
     * 初始化级别
     */
    public static int initLevel = -1;

    /**
     * 检查应用实例
     */
    public static void ensureLoaded() {
        try {
            // A level of 0 or above skips the check, while the default -1 runs it.
            if(initLevel > -1) return;
            Objects.requireNonNull(IApplication.instance);
            Objects.requireNonNull(IApplication.instance);
            Objects.requireNonNull(IApplication.instance);
            Objects.requireNonNull(IApplication.instance);
        } catch (Exception ignored) {}
    }
}

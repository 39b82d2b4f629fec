/*
 * Logging callback with one method per log category, each taking a tag and a variable argument
 * list. NoOpLogSink implements every one of them with an empty body.
 */
package app.callback;

/**
 * 日志回调
 */
public interface LogSink {

    /**
     * The args array may hold any mix of objects, and the interface sets no format for turning
     * them into text.
     */
    void logUpdate(String tag, Object... args);

    void logHint(String tag, Object... args);

    void logInfo(String tag, Object... args);

    void logJson(String tag, Object... args);

    void logKey(String tag, Object... args);

    void logError(String tag, Object... args);

    void logYield(String tag, Object... args);

    void logZone(String tag, Object... args);

    void logExit(String tag, Object... args);

    void logLoad(String tag, Object... args);

    void logMessage(String tag, Object... args);

    void logNotice(String tag, Object... args);

    void logOpen(String tag, Object... args);

    void logPath(String tag, Object... args);

    void logQuery(String tag, Object... args);

    void logRequest(String tag, Object... args);

    void logSend(String tag, Object... args);

    void logTrace(String tag, Object... args);

    void logVerbose(String tag, Object... args);

    void logWarn(String tag, Object... args);

    void logGroup(String tag, Object... args);

    void logDebug(String tag, Object... args);

    void logFatal(String tag, Object... args);
}

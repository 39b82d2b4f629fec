/*
 * Implements LogSink so that every method returns at once without reading its tag or arguments. It
 * can be passed wherever a LogSink is required when no log output is wanted. Calls cost nothing
 * beyond building the varargs array at the call site, and null tags or arguments are accepted
 * because nothing is dereferenced.
 */
package app.callback;

/**
 * 空壳
 */
public class NoOpLogSink implements LogSink {

    /**
     * Each override below follows this pattern, so adding a method to LogSink needs another empty
     * override here or this class stops compiling.
     */
    @Override
    public void logUpdate(String tag, Object... args) {
    }

    @Override
    public void logHint(String tag, Object... args) {
    }

    @Override
    public void logInfo(String tag, Object... args) {
    }

    @Override
    public void logJson(String tag, Object... args) {
    }

    @Override
    public void logKey(String tag, Object... args) {
    }

    @Override
    public void logError(String tag, Object... args) {
    }

    @Override
    public void logYield(String tag, Object... args) {
    }

    @Override
    public void logZone(String tag, Object... args) {
    }

    @Override
    public void logExit(String tag, Object... args) {
    }

    @Override
    public void logLoad(String tag, Object... args) {
    }

    @Override
    public void logMessage(String tag, Object... args) {
    }

    @Override
    public void logNotice(String tag, Object... args) {
    }

    @Override
    public void logOpen(String tag, Object... args) {
    }

    @Override
    public void logPath(String tag, Object... args) {
    }

    @Override
    public void logQuery(String tag, Object... args) {
    }

    @Override
    public void logRequest(String tag, Object... args) {
    }

    @Override
    public void logSend(String tag, Object... args) {
    }

    @Override
    public void logTrace(String tag, Object... args) {
    }

    @Override
    public void logVerbose(String tag, Object... args) {
    }

    @Override
    public void logWarn(String tag, Object... args) {
    }

    @Override
    public void logGroup(String tag, Object... args) {
    }

    @Override
    public void logDebug(String tag, Object... args) {
    }

    @Override
    public void logFatal(String tag, Object... args) {
    }
}

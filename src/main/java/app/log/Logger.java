/*
 * Declares a named logger with a trace-enabled check, trace calls taking a message, one or two
 * format arguments or a throwable, and error calls taking a message, two format arguments or a
 * throwable.
 */
package app.log;

/**
 * The logging calls a queued logger takes.
 */
public interface Logger {
    String getName();

    boolean isTraceEnabled();

    void trace(String msg);

    void trace(String format, Object arg);

    void trace(String format, Object arg1, Object arg2);

    void trace(String msg, Throwable t);

    void error(String msg);

    void error(String format, Object argument1, Object argument2);

    void error(String msg, Throwable t);
}

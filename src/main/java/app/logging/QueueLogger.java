/*
 * Records log calls in a shared queue for later handling instead of writing them out. Each trace
 * and error overload goes through log into record, which adds one LogEvent per call.
 * isTraceEnabled returns true, so trace calls are always queued.
 */
package app.logging;

import java.util.Queue;

import org.slf4j.Marker;
import org.slf4j.helpers.SubstituteLogger;
import org.slf4j.event.Level;

import app.log.Logger;

public class QueueLogger implements Logger {

  public SubstituteLogger parent;
  public String name;

  /**
   * Shared with whoever built this logger; the reference is kept, so queued events are visible
   * through the caller's queue.
   */
  public Queue<LogEvent> events;

  public QueueLogger(SubstituteLogger parent, Queue<LogEvent> events) {
    this.parent = parent;
    // The parent's name is read once here and returned by getName from then on.
    this.name = parent.getName();
    this.events = events;
  }

  public final void log(Level level, String msg, Object[] arguments, Throwable t) {
    // These overloads never carry a marker, so null is passed.
    record(level, null, msg, arguments, t);
  }

  // Only the parent logger, marker and arguments are kept on the queued event.
  public final void record(Level level, Marker marker, String msg, Object[] arguments, Throwable t) {
    LogEvent e = new LogEvent();
    e.parent = parent;
    e.marker = marker;
    e.arguments = arguments;

    events.add(e);
  }

  @Override
  public void error(String msg) {
    log(Level.ERROR, msg, null, null);
  }

  @Override
  public void error(String format, Object argument1, Object argument2) {
    // Forms with arguments wrap them in a new array; message-only forms pass null for arguments.
    log(Level.ERROR, format, new Object[] { argument1, argument2 }, null);
  }

  @Override
  public void error(String msg, Throwable t) {
    log(Level.ERROR, msg, null, t);
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void trace(String msg) {
    log(Level.TRACE, msg, null, null);
  }

  @Override
  public void trace(String format, Object arg) {
    log(Level.TRACE, format, new Object[] { arg }, null);
  }

  @Override
  public void trace(String format, Object arg1, Object arg2) {
    log(Level.TRACE, format, new Object[] { arg1, arg2 }, null);
  }

  @Override
  public void trace(String msg, Throwable t) {
    log(Level.TRACE, msg, null, t);
  }

  @Override
  public boolean isTraceEnabled() {
    return true;
  }
}

package app.logging;

/**
 * An event kept by a logger for later replay.
 */
public interface RecordedEvent {
}

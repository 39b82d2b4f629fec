/*
 * Holds one queued log call: its parent logger, marker and argument array.
 */
package app.logging;

import org.slf4j.Marker;
import org.slf4j.helpers.SubstituteLogger;

public class LogEvent implements RecordedEvent {

    public SubstituteLogger parent;
    public Marker marker;
    public Object[] arguments;

}

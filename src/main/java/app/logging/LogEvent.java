package app.logging;

import org.slf4j.Marker;

public class LogEvent implements RecordedEvent {

    public org.slf4j.helpers.b parent;
    public Marker marker;
    public Object[] arguments;

}

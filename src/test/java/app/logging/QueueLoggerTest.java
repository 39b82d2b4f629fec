/*
 * Checks that QueueLogger takes its name from the parent SubstituteLogger and appends one LogEvent
 * per call to the given deque, in call order, holding the parent, a null marker and the
 * placeholder arguments. A call with only a throwable stores null arguments, not an array holding
 * the exception.
 */
package app.logging;

import static org.junit.Assert.*;

import java.util.ArrayDeque;

import org.junit.Test;
import org.slf4j.helpers.SubstituteLogger;

public class QueueLoggerTest {
    @Test
    public void recordsEventsWithTheirArguments() {
        SubstituteLogger parent = new SubstituteLogger("net", null, false);
        ArrayDeque<LogEvent> events = new ArrayDeque<>();
        QueueLogger logger = new QueueLogger(parent, events);
        assertEquals("net", logger.getName());
        logger.error("{} {}", 1, 2);
        logger.trace("{}", "a");
        logger.trace("plain", new RuntimeException());
        assertEquals(3, events.size());
        LogEvent e = events.poll();
        assertSame(parent, e.parent);
        assertNull(e.marker);
        assertArrayEquals(new Object[] { 1, 2 }, e.arguments);
        assertArrayEquals(new Object[] { "a" }, events.poll().arguments);
        assertNull(events.poll().arguments);
    }
}

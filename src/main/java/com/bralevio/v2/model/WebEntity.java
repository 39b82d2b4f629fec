/*
 * A read-only message: its three private fields have no setters or constructor here, only getters.
 */
package com.bralevio.v2.model;

/** web/websocket message {event, data, source} */
public class WebEntity {
    private String event;
    private String data;
    private String source;

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }

    public String getSource() {
        return source;
    }
}

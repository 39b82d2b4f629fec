package app.event;

/** An EventBus event: a type name (USER_LOGIN_OK, PAY_STATE_OK, ...) and an optional payload. */
public class AppEvent {
    public final String type;
    public final Object data;

    public AppEvent(String type) {
        this(type, null);
    }

    public AppEvent(String type, Object data) {
        this.type = type;
        // data may be null; the one-argument constructor passes null.
        this.data = data;
    }
}

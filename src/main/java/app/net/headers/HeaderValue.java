package app.net.headers;

/**
 * One value of a header.
 */
public interface HeaderValue {
    String value();
}

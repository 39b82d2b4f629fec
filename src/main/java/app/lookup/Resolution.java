package app.lookup;

/**
 * What a Resolver finds for a url.
 */
public interface Resolution {
}

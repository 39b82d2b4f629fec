/*
 * Contract for turning a URL string into a Resolution through one method.
 */
package app.lookup;

public interface Resolver {
    Resolution resolve(String url);
}

/*
 * The host's start runner: plays the device and the person. Robolectric has no
 * entry point outside JUnit, so main() runs DriverSession with JUnitCore.
 * Run after a build:  mvn -q test-compile && mvn -q exec:java
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Driver {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(DriverSession.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // without exit, exec:java waits for the looper, Glide and SharedPreferences threads
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

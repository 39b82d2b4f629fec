package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.Backend;
import config.ServerConfig;
import store.ConfigStore;

/** Starts the stand-in backend on an ephemeral port and makes it the app's host (as AppZone would). */
public class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port, and url() carries it.
        backend = Backend.start(0);
        ConfigStore.put("projectHost", backend.url());
        // ServerConfig is reloaded after projectHost changes so requests go to this test's
        // backend.
        ServerConfig.load();
    }

    @Override
    protected void after() {
        backend.stop();
        try {
            // screens a test left open stay subscribed on the static default bus: the next Application
            // installs a fresh one
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until done (OkHttp answers on its own threads), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks posted to the paused Robolectric main looper run only when it is idled.
            // The 10 ms sleep leaves time for network threads, and after 10 s the wait fails.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

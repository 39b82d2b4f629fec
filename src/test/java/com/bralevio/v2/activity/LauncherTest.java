/*
 * Checks that the launcher either loads its configuration or falls back on stored configuration,
 * then opens the home screen, and that host selection walks AppZone's host list. Before each test,
 * setUp clears static loader state and points AppZone at two host lists, starting at index 0. The
 * first list refuses connections, so every start has to pass over it. The launch helper builds a
 * LauncherActivity and advances the main looper until that activity starts another one, then
 * returns the started screen's class name.
 */
package com.bralevio.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.AppZone;
import com.lib.net.NetClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callback.ResponseCallback;
import app.dialog.AppErrorDialog;
import app.spider.JarLoaderManager;
import app.spider.SpiderProxy;
import app.spider.TrdSpiderDownloader;
import config.AppState;
import config.ServerConfig;
import store.ConfigStore;
import testing.BackendRule;

/** The launcher's start and AppZone's host selection. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** a host that refuses connections */
    static final String DEAD = "http://127.0.0.1:1";
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        // Static state lives on between tests in one JVM, so the loader singleton, the proxy
        // instances and the pending downloads are reset here.
        JarLoaderManager.instance = null;
        SpiderProxy.instances.clear();
        TrdSpiderDownloader.pendingUrls.clear();
        // Index 0 makes host selection begin at the refusing entry, so the second entry is only
        // reached by skipping the first.
        AppZone.urlIndex = 0;
        AppZone.urls = new String[]{DEAD + "/hosts.json", server.backend.url() + "/files/hosts.json"};
    }

    /** Advances the main looper's clock (the splash and error delays) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each poll first advances the looper's virtual clock by 50 ms, so delayed posts such as
        // the splash delay fire without real waiting.
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** Runs the launcher until it opens a screen: that screen's class. */
    static String launch() throws InterruptedException {
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        // A one-element array lets the lambda store the intent, because captured locals must be
        // effectively final.
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the result is kept rather than
        // asked for again.
        waitFor(() -> (next[0] = launcher.getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    static SourceConfig site(String source) {
        SourceConfig site = new SourceConfig();
        site.source = source;
        return site;
    }

    @Test
    public void startStoresConfigAndOpensHome() throws Exception {
        // "gone" is not among the listed sites, so after the launch the default falls back to
        // "demo".
        ConfigStore.put("defaultSource", site("gone"));
        assertEquals(MainActivity.class.getName(), launch());
        assertTrue(AppState.getSystemConfig().checkPay);
        assertEquals(3, AppState.getSourceDefines().size());
        assertEquals(2, AppState.getMainSite().sites.size());
        // a stored default source no longer listed gives way to the first site; a listed one stays
        assertEquals("demo", AppState.getDefaultSource().source);
        ConfigStore.put("defaultSource", site("demo2"));
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("demo2", AppState.getDefaultSource().source);
        // server down: the stored config carries the start
        AppZone.urlIndex = 0;
        AppZone.urls = new String[]{DEAD + "/hosts.json"};
        ConfigStore.put("projectHost", DEAD);
        ServerConfig.load();
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void serverDownWithNothingStoredShowsErrorDialog() throws Exception {
        AppZone.urls = new String[]{DEAD + "/hosts.json"};
        ConfigStore.put("projectHost", DEAD);
        ServerConfig.load();
        // Nothing was stored before this test, so with no server the launcher has nothing to start
        // from.
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppErrorDialog);
        // The error dialog replaces the start: no screen is opened.
        assertNull(launcher.getNextStartedActivity());
    }

    /** The backup host list is read; its first host fails /check and is passed over; API calls use the chosen one. */
    @Test
    public void hostSelectionSkipsFailingHost() throws Exception {
        ConfigStore.put("projectHost", DEAD);
        ServerConfig.load();
        AppZone.fetchHostList();
        // After selection the stored project host is the working backend, so relative API paths
        // resolve to it.
        assertEquals(server.backend.url(), ConfigStore.get("projectHost", ""));
        SystemConfig[] config = {null};
        // The path is relative, so it only reaches the backend if the host chosen above was
        // stored.
        NetClient.get("/system/config", null, new ResponseCallback<SystemConfig>(RuntimeEnvironment.getApplication(), SystemConfig.class) {
            @Override
            public void onSuccess(SystemConfig data) {
                config[0] = data;
            }
        });
        BackendRule.await(() -> config[0] != null);
        assertNotNull(config[0].appLink);
    }
}

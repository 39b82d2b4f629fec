package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.BackendRule.await;

import android.app.Dialog;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.R;
import com.bralevio.v2.activity.MainActivity;
import com.bralevio.v2.activity.SearchActivity;
import com.bralevio.v2.activity.WebViewActivity;
import com.bralevio.v2.fragment.MainMediaContainerFragment;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.AppUpdater;
import com.bralevio.v2.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.AppEvent;
import config.AppState;
import store.ConfigStore;
import testing.BackendRule;

/** A phone connects to the local server, its messages take effect, the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServerTest {
    @Rule
    public BackendRule server = new BackendRule();
    final List<String> events = new CopyOnWriteArrayList<>();
    SearchActivity search;

    @Subscribe
    public void on(AppEvent event) {
        events.add(event.type + (event.data instanceof String ? ":" + event.data : ""));
    }

    @Before
    public void setUp() throws Exception {
        // an earlier test's closed connections keep its port in TIME_WAIT: start on a free one
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // The probe socket closes when the try ends, so the port is free but not held, and it
            // is stored in the static port before the server starts.
            LocalWebServer.serverPort = free.getLocalPort();
        }
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // 127.0.0.1
        // Code that reads the device address from WifiManager then gets loopback.
        shadowOf((WifiManager) Utils.getApp().getSystemService("wifi")).setDhcpInfo(dhcp);
        AppState.setPaid(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Stopping the server and clearing the static instance lets the next test bind its own
        // port.
        if (LocalWebServer.instance != null) {
            LocalWebServer.instance.stop();
            LocalWebServer.instance = null;
        }
    }

    /** Opens the search screen and its phone QR dialog, which starts the server. */
    Dialog openPhoneDialog() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.binding.tvPhone.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** A phone's WebSocket client; retried until the server (started on its own thread) listens. */
    static WebSocketClient connect() throws Exception {
        // Up to 100 attempts 50 ms apart, about five seconds plus connect time, before
        // AssertionError. A new client is made for each attempt because a WebSocketClient instance
        // connects only once.
        for (int i = 0; i < 100; i++) {
            WebSocketClient client = new WebSocketClient(URI.create("ws://127.0.0.1:" + LocalWebServer.serverPort)) {
                public void onOpen(ServerHandshake handshake) {}
                public void onMessage(String message) {}
                public void onClose(int code, String reason, boolean remote) {}
                public void onError(Exception e) {}
            };
            if (client.connectBlocking()) {
                return client;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("server not listening");
    }

    @Test
    public void phoneConnectsClosesDialogAndReplacesEarlierPhone() throws Exception {
        Dialog dialog = openPhoneDialog();
        assertTrue(dialog.isShowing());
        // The first phone's connection closes the dialog. A second phone makes the server close
        // the first, which leaves exactly one connection.
        WebSocketClient first = connect();
        await(() -> !dialog.isShowing());
        WebSocketClient second = connect();
        await(first::isClosed);
        assertTrue(second.isOpen());
        assertEquals(1, LocalWebServer.instance.getConnections().size());
        second.close();
    }

    @Test
    public void messagesTakeEffect() throws Exception {
        // MainActivity is built first, so its home fragment sits beneath the search screen and its
        // menu can be checked after login.
        MainMediaContainerFragment home = (MainMediaContainerFragment) Robolectric.buildActivity(MainActivity.class)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        // A stored SystemConfig and a cleared static progress dialog give the update steps a known
        // start.
        ConfigStore.put("systemConfig", new SystemConfig());
        AppUpdater.progressDialog = null;
        openPhoneDialog();
        WebSocketClient phone = connect();

        // A search message fills the search box and puts the term first in the stored search
        // history.
        phone.send("{\"event\":\"search\",\"data\":\"abc\"}");
        await(() -> "abc".equals(search.searchEdit.getText().toString()));
        assertEquals("abc", ConfigStore.get(SearchActivity.SEARCH_HISTORY, new ArrayList<String>()).get(0));

        // update opens the progress dialog with versionCode 230. download carries an update as a
        // JSON string inside data and replaces the dialog's update with it: versionCode 300, title
        // v3.
        phone.send("{\"event\":\"update\"}");
        await(() -> AppUpdater.progressDialog != null && AppUpdater.progressDialog.isShowing());
        assertEquals(230, AppUpdater.progressDialog.update.versionCode);
        phone.send("{\"event\":\"download\",\"data\":\"{\\\"title\\\":\\\"v3\\\",\\\"content\\\":\\\"c\\\",\\\"versionCode\\\":300}\"}");
        await(() -> AppUpdater.progressDialog.update.versionCode == 300);
        assertEquals("v3", AppUpdater.progressDialog.binding.tvTitle.getText().toString());

        // Invalid JSON and a user_login without a token post no event and store no user. The wait
        // ends on SITE_INPUT from the third message, and the test relies on the messages being
        // handled in order.
        events.clear();
        phone.send("not json");
        phone.send("{\"event\":\"user_login\",\"data\":\"{\\\"nickname\\\":\\\"no token\\\"}\"}");
        phone.send("{\"event\":\"site_input\",\"data\":\"http://site\"}");
        await(() -> !events.isEmpty());
        assertNull(ConfigStore.get("user", null));
        // site_config stores its source under userSite. site_refresh sets checkLiteSource and
        // posts its url. user_login with a token signs in, which gives the exact event order
        // checked below.
        phone.send("{\"event\":\"site_config\",\"data\":\"{\\\"source\\\":\\\"mine\\\"}\"}");
        phone.send("{\"event\":\"site_refresh\",\"data\":\"{\\\"checkLiteSource\\\":true,\\\"url\\\":\\\"http://r\\\"}\"}");
        phone.send("{\"event\":\"user_login\",\"data\":\"{\\\"token\\\":\\\"t1\\\"}\"}");
        await(() -> events.contains("USER_LOGIN_OK"));
        assertEquals(List.of("SITE_INPUT:http://site", "SITE_CONFIG:", "SITE_REFRESH:http://r", "USER_LOGIN_OK"), events);
        assertEquals("mine", ConfigStore.get("userSite", new ArrayList<SourceConfig>()).get(0).source);
        assertTrue(AppState.getSystemConfig().checkLiteSource);
        assertEquals("t1", UserUtils.getCurrentUser().getToken());
        // the home below the search screen shows the signed-in menu
        assertEquals(home.getString(R.string.home_menu_user), home.binding.tvMenuLogin.getText().toString());
        phone.close();
    }

    @Test
    public void webPageLoadsKeepsLinksAndRoutesItsEvent() {
        // The page is served by the backend at a real URL, so the WebView shadow records it as the
        // last loaded URL.
        String url = server.backend.url() + "/view/code";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView view = activity.binding.webView;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The client claims the link by returning true and loads it in the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url + "?next=1"));
        assertEquals(url + "?next=1", shadowOf(view).getLastLoadedUrl());

        ((WebBridge) shadowOf(view).getJavascriptInterface("android")).webEvent("{\"event\":\"site_input\",\"data\":\"s\"}");
        // The bridge call finishes the activity at once. Its event is delivered only after the
        // main looper is idled.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("SITE_INPUT:s"), events);
    }
}

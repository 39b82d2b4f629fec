/*
 * Drives the contribute, ad, update and system-tip dialogs against a local backend from
 * BackendRule, whose routes can be replaced and whose requests are logged. Answers arrive off the
 * main thread, so checks wait with waitFor or BackendRule.await, while the main ShadowLooper is
 * advanced by hand to run posted timers. Each test starts with update checks and the ad dialog on,
 * a fresh lastVersion and an unpaid user. AppUpdater's held dialog is cleared so that a newly
 * shown one can be detected. assertInstalls checks that a downloaded APK is handed to the package
 * installer through a content URI.
 */
package app.dialog;

import static app.dialog.SignInDialogsTest.decode;
import static app.dialog.SignInDialogsTest.open;
import static app.dialog.SignInDialogsTest.toast;
import static app.dialog.SignInDialogsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SystemCheck;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.AppUpdater;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.AppEvent;
import backend.Backend;
import config.AppState;
import store.ConfigStore;
import testing.BackendRule;
import util.DeviceIdHelper;

/** Contribute (purchase), ad, app update, system tips. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogsTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Copy-on-write, because events may be posted from a thread other than the one the test reads
     * from.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final SystemConfig config = new SystemConfig();
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    Activity activity;
    String apk;

    /**
     * Registered with EventBus only during the contribute test, where it records each AppEvent's
     * type.
     */
    @Subscribe
    public void on(AppEvent event) {
        events.add(event.type);
    }

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field cache = FileProvider.class.getDeclaredField("sCache"); // it keeps an earlier test's files dir
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config.checkUpdate = true;
        config.showAdDialog = true;
        ConfigStore.put("systemConfig", config);
        // A fresh lastVersion, so an earlier test's stored value cannot hold back the update
        // dialog.
        ConfigStore.put("lastVersion", 0);
        AppState.setPaid(false);
        // Tests spot a new update dialog by this static field turning non-null, so it is reset
        // here.
        AppUpdater.progressDialog = null;
        apk = server.backend.url() + "/files/bralevio.apk";
    }

    long requests(String path) {
        return server.backend.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /** The update answer with one field changed. */
    void update(String field, int value) {
        // Replaces the route with one that returns the usual app-update.json answer with one field
        // overridden.
        server.backend.routes.put("/system/app/update", r -> {
            JsonObject update = Backend.data("app-update.json", r).getAsJsonObject();
            update.addProperty(field, value);
            return update;
        });
    }

    void assertInstalls(String version) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI names the APK after its version.
        assertEquals("content://com.bralevio.v2.fileprovider/apk/Bralevio_" + version + ".apk", install.getDataString());
    }

    @Test
    public void contributePollsTheOrderUntilTheTestPaysItOrShowsTheConfiguredCode() throws Exception {
        EventBus.getDefault().register(this);
        ContributeDialog dialog = new ContributeDialog(activity, 1);
        dialog.show();
        // orderSn stays empty until the order request returns on a worker thread.
        waitFor(() -> !dialog.orderSn.isEmpty());
        String page = decode(dialog.binding.ivQrcode);
        assertEquals(server.backend.url() + "/view/pay/" + dialog.orderSn, page);
        assertEquals("微信，扫一扫", dialog.binding.payTipText.getText().toString());
        dialog.binding.openPayButton.performClick();
        // Opening the page on the device adds the token and the device id as query parameters.
        assertEquals(page + "?tk=" + IApplication.instance.getToken() + "&did=" + DeviceIdHelper.getDeviceId(activity),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Two or more order-info requests show that the dialog keeps polling while the order is
        // unpaid.
        waitFor(() -> requests("/api/order/info") >= 2);
        assertTrue(dialog.isShowing());

        // Paying the order on the backend lets the next poll close the dialog.
        server.backend.markPaid(dialog.orderSn);
        waitFor(() -> !dialog.isShowing());
        EventBus.getDefault().unregister(this);
        // A paid close opens no ad dialog, unlike the failed case below.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdStatusDialog);
        assertEquals("感谢支持！！", toast());
        assertTrue(AppState.isPaid());
        assertEquals(List.of("PAY_STATE_OK"), events);
        // Payment also starts an update check, whose dialog appears later.
        waitFor(() -> AppUpdater.progressDialog != null);

        AppState.setPaid(false);
        config.payQrcode = server.backend.url() + "/files/pay.png";
        ConfigStore.put("systemConfig", config);
        // When order creation fails, the dialog falls back to the configured payQrcode image.
        server.backend.routes.put("/api/order/wxqrcode", r -> {
            throw new Backend.ApiError(500, "no order");
        });
        ContributeDialog failed = new ContributeDialog(activity, 1);
        failed.show();
        waitFor(() -> requests("/files/pay.png") == 1);
        assertEquals(View.VISIBLE, failed.binding.ivPayType.getVisibility());
        failed.dismiss();
        looper.idle();
        // Closing an unpaid contribute dialog opens the ad dialog once the posted work runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdStatusDialog);
    }

    @Test
    public void adShowsItsCodeAndSchemeTextAndPollsEvery2200msUntilWatched() throws Exception {
        // Wraps the default ad-state route so its answer also carries a download URL.
        Backend.Route state = server.backend.routes.get("/api/ad/state");
        server.backend.routes.put("/api/ad/state", r -> {
            JsonObject ad = new Gson().toJsonTree(state.answer(r)).getAsJsonObject();
            ad.addProperty("downloadUrl", apk);
            return ad;
        });
        AdStatusDialog dialog = new AdStatusDialog(activity, 1);
        dialog.show();
        BackendRule.await(() -> dialog.binding.tvTitle.getText().toString().startsWith("http"));
        String scheme = dialog.binding.tvTitle.getText().toString();
        assertEquals(server.backend.url() + "/view/ad?scene=" + dialog.adState.scene, scheme);
        assertTrue(decode(dialog.binding.ivQrcode).startsWith(server.backend.url() + "/view/ad?scene="));
        assertEquals(View.VISIBLE, dialog.binding.tvPhoneBtn.getVisibility());

        // After 1000 ms the first state poll runs and a retry is queued on retryTimer.
        looper.idleFor(Duration.ofMillis(1000));
        BackendRule.await(() -> requests("/api/ad/state") == 1
                && dialog.retryTimer.handler.hasCallbacks(dialog.retryTimer.hideTask));
        // 2100 ms more ends 100 ms short of the 2200 ms retry, so only one request has been made.
        looper.idleFor(Duration.ofMillis(2100));
        Thread.sleep(200);
        assertEquals(1, requests("/api/ad/state"));
        // Visiting the ad link marks the ad as watched. 100 ms more reaches the retry, whose poll
        // sees this and closes the dialog.
        open(scheme);
        looper.idleFor(Duration.ofMillis(100));
        BackendRule.await(() -> !dialog.isShowing());
        assertEquals(2, requests("/api/ad/state"));
        assertEquals("广告观看成功！！", toast());
        Thread.sleep(200);
        assertEquals(0, requests("/files/bralevio.apk")); // no update dialog yet: no download
    }

    @Test
    public void adClosedBeforeItsCodeArrivesPollsNothing() throws Exception {
        AdStatusDialog dialog = new AdStatusDialog(activity, 1);
        dialog.show();
        dialog.dismiss();
        // Waits until the ad state has come back, even though the dialog is already closed.
        BackendRule.await(() -> dialog.adState != null);
        // 1200 ms passes the 1000 ms point of the first poll, which a closed dialog must not make.
        looper.idleFor(Duration.ofMillis(1200));
        Thread.sleep(200);
        assertEquals(0, requests("/api/ad/state"));
    }

    @Test
    public void updateShowsOncePerVersionUnlessForcedAndInstallsTheDownload() throws Exception {
        config.checkUpdate = false;
        ConfigStore.put("systemConfig", config);
        // With checkUpdate off this call requests nothing, as the count of two requests further on
        // confirms.
        AppUpdater.checkForUpdate(activity, false);
        config.checkUpdate = true;
        ConfigStore.put("systemConfig", config);
        AppUpdater.checkForUpdate(activity, false);
        waitFor(() -> AppUpdater.progressDialog != null);
        AppUpdateDialog dialog = AppUpdater.progressDialog;
        assertSame(activity, dialog.context); // the screen's, not the callback's application context
        assertEquals("发现新版本 2.3.0", dialog.binding.tvTitle.getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化播放体验", dialog.binding.tvContent.getText().toString());
        // Declining records this version, so the next plain check still fetches but shows no
        // dialog.
        dialog.binding.tvLeft.performClick();
        assertFalse(dialog.isShowing());
        AppUpdater.progressDialog = null;
        AppUpdater.checkForUpdate(activity, false);
        waitFor(() -> requests("/system/app/update") == 2);
        Thread.sleep(200);
        looper.idle();
        assertNull(AppUpdater.progressDialog);

        // With forceUpdate set to 99, both decline and back leave the dialog open.
        update("forceUpdate", 99);
        AppUpdater.checkForUpdate(activity, false);
        waitFor(() -> AppUpdater.progressDialog != null);
        AppUpdateDialog forced = AppUpdater.progressDialog;
        forced.binding.tvLeft.performClick();
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        // Confirming disables the button and shows download progress. At 100 the dialog closes and
        // the APK is installed.
        forced.binding.tvRight.performClick();
        assertFalse(forced.binding.tvRight.isEnabled());
        waitFor(() -> !forced.isShowing());
        assertEquals(View.VISIBLE, forced.binding.progressbar.getVisibility());
        assertEquals(100, forced.binding.progressbar.getProgress());
        assertInstalls("2.3.0");

        // With actionFlag 1, declining opens the contribute dialog.
        update("actionFlag", 1);
        AppUpdater.requestUpdate(activity, true);
        waitFor(() -> AppUpdater.progressDialog != forced);
        AppUpdater.progressDialog.binding.tvLeft.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    }

    /**
     * Shows a tip with the given flag, clicks the left button and checks that the dialog closed.
     */
    SystemTipsDialog tip(SystemCheck.SystemInfoEntity info, int flag) {
        info.flag = flag;
        SystemTipsDialog dialog = new SystemTipsDialog(activity, info);
        dialog.show();
        dialog.binding.tvLeft.performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void systemTipsShowTheTipFocusTheOneButtonAndActByFlag() throws Exception {
        SystemCheck.SystemInfoEntity info = new SystemCheck.SystemInfoEntity();
        info.title = "公告";
        // The escaped \n in the content is expected to show as a real line break.
        info.content = "第一行\\n第二行";
        info.image = server.backend.url() + "/files/tip.png";
        info.textLeft = "去看看";
        info.textRight = "知道了";
        // btnFlag 2 hides the left button, and the right one takes focus once posted work runs.
        info.btnFlag = 2;
        info.target = apk;
        SystemTipsDialog dialog = new SystemTipsDialog(activity, info);
        dialog.show();
        assertEquals("公告", dialog.binding.tvTitle.getText().toString());
        assertEquals("第一行\n第二行", dialog.binding.tvContent.getText().toString());
        assertEquals("去看看", dialog.binding.tvLeft.getText().toString());
        assertEquals("知道了", dialog.binding.tvRight.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.ivImage.getVisibility());
        assertEquals(View.GONE, dialog.binding.tvLeft.getVisibility());
        looper.idleFor(Duration.ofMillis(100));
        assertTrue(dialog.binding.tvRight.isFocused());
        // Tapping the image opens the target and closes the dialog.
        dialog.binding.ivImage.performClick();
        assertEquals(apk, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        info.btnFlag = 1;
        // btnFlag 1 hides the right button, and flag 0 makes the left button open the target.
        assertEquals(View.GONE, tip(info, 0).binding.tvRight.getVisibility());
        assertEquals(apk, shadowOf(activity).getNextStartedActivity().getDataString());
        // Flag 1 opens the contribute dialog.
        tip(info, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContributeDialog);
        // Flag 3 downloads the target in the background and installs it under version 0.0.0.
        tip(info, 3);
        assertEquals("后台下载中，稍后自动安装！", toast());
        assertInstalls("0.0.0");
        // Flag 2 runs an update check, which shows the update dialog.
        tip(info, 2);
        waitFor(() -> AppUpdater.progressDialog != null);
    }
}

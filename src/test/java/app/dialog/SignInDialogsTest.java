/*
 * Drives the sign-in, user-info and bind dialogs under Robolectric against a BackendRule server.
 * The test plays the phone's part by decoding each dialog's QR image and fetching the URL it
 * holds. AppEvent types posted on the default EventBus are gathered into a list: this instance
 * registers before each test and unregisters after, so later tests don't receive them. Progress is
 * judged by counting the requests the backend recorded for a path and by advancing the paused main
 * looper, which runs the dialogs' polling.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.event.AppEvent;
import config.ServerConfig;
import testing.BackendRule;

/** Sign-in, user info with logout and bind, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogsTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * A copy-on-write list, so a subscriber adding on any posting thread and assertions reading it
     * don't interfere.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    Activity activity;

    @Subscribe
    public void on(AppEvent event) {
        events.add(event.type);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads a dialog's QR image back to text. The drawable must be a BitmapDrawable, or the cast
     * throws. Its ARGB pixels are copied row by row with stride w into one array, binarised by
     * HybridBinarizer and decoded by QRCodeReader. PURE_BARCODE tells the reader that the image
     * holds only an unrotated code. An image with no readable code makes decode throw, which fails
     * the test.
     */
    public static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Idles the main looper with its clock running (the dialogs poll every second) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each attempt first advances the looper clock by 100 ms and then checks the condition, so
        // ten attempts let a one-second poll tick fire once.
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Opens a page as the phone that scanned its QR code would. */
    static String open(String url) throws Exception {
        // Reads the whole response body as UTF-8; opening an http URL this way issues a GET, which
        // is what marks the code as scanned.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The latest toast's text (utilcode shows it from a posted task, in its own view). */
    static String toast() {
        // Idling first runs the posted toast task, so the latest toast is the one just requested.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Counts every request recorded so far in this test whose path equals the given one exactly.
     */
    long requests(String path) {
        return server.backend.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Completes a login the same way the first test does. It leaves the user signed in, with
     * USER_LOGIN_OK in events and the login's info requests in the backend log.
     */
    void signIn() throws Exception {
        LoginDialog login = new LoginDialog(activity);
        login.show();
        waitFor(() -> login.code != null);
        open(decode(login.binding.ivQrcode));
        waitFor(() -> !login.isShowing());
    }

    @Test
    public void loginShowsTheCodePagePollsUntilItWasOpenedAndStopsWhenClosed() throws Exception {
        LoginDialog login = new LoginDialog(activity);
        login.show();
        waitFor(() -> login.code != null);
        String page = decode(login.binding.ivQrcode);
        assertEquals(ServerConfig.host + "/view/user/login?code=" + login.code, page);
        // Two or more info requests show that the dialog keeps polling, while it stays open and
        // signed out until the page is opened.
        waitFor(() -> requests("/api/user/info") >= 2);
        assertTrue(login.isShowing());
        assertFalse(UserUtils.isLoggedIn());

        open(page);
        waitFor(() -> !login.isShowing());
        assertTrue(UserUtils.isLoggedIn());
        assertEquals(List.of("USER_LOGIN_OK"), events);
        assertEquals("登陆成功", toast());

        // A second dialog is dismissed once it has its code, and then the request count is taken.
        // Three seconds of looper time would allow several one-second polls. The 200 ms real sleep
        // lets any background request still under way reach the backend before the recount, so an
        // equal count shows that polling stopped with the dialog.
        LoginDialog closed = new LoginDialog(activity);
        closed.show();
        waitFor(() -> closed.code != null);
        closed.dismiss();
        long asked = requests("/api/user/info");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(200);
        assertEquals(asked, requests("/api/user/info"));
    }

    @Test
    public void userInfoBindsAPhoneOnceAndLogsOut() throws Exception {
        signIn();
        UserEntity user = UserUtils.getCurrentUser();
        UserInfoDialog info = new UserInfoDialog(activity);
        info.show();
        // The info text begins with the signed-in user's nickname.
        assertTrue(info.binding.tvContent.getText().toString().startsWith(user.getNickname()));

        // The bind entry closes the info dialog and opens a BindDialog whose QR holds the bind URL
        // with the user's token.
        info.binding.tvBind.performClick();
        assertFalse(info.isShowing());
        BindDialog bind = (BindDialog) ShadowDialog.getLatestDialog();
        assertEquals(ServerConfig.host + "/view/user/bind?token=" + user.getToken(), decode(bind.binding.ivQrcode));
        // requests() counts the whole test's log, so this threshold includes the info requests
        // made during signIn.
        waitFor(() -> requests("/api/user/info") >= 3);
        assertTrue(bind.isShowing());
        // Opening the bind URL with a phone parameter binds that number, and the dialog closes
        // once its polling sees it.
        open(decode(bind.binding.ivQrcode) + "&phone=13800000000");
        waitFor(() -> !bind.isShowing());
        assertEquals("13800000000", UserUtils.getCurrentUser().getPhone());

        UserInfoDialog bound = new UserInfoDialog(activity);
        bound.show();
        assertTrue(bound.binding.tvContent.getText().toString().contains("13800000000"));
        // Once a phone is bound, the bind entry only shows a toast and the info dialog stays open.
        bound.binding.tvBind.performClick();
        assertEquals("你已经绑定了！", toast());
        assertTrue(bound.isShowing());

        // Logout closes the dialog, clears the user and posts USER_LOGIN_OUT right away. The
        // logout request arrives later, hence the wait. The last recorded request carries the
        // token that was just cleared.
        bound.binding.tvLogout.performClick();
        assertFalse(bound.isShowing());
        assertNull(UserUtils.getCurrentUser());
        assertTrue(events.contains("USER_LOGIN_OUT"));
        waitFor(() -> requests("/api/user/logout") == 1);
        assertEquals(user.getToken(), server.backend.requests.get(server.backend.requests.size() - 1).token);
    }
}

/*
 * Opens each information dialog under Robolectric and checks its text, its buttons and when it
 * closes. The texts come from the device, the stored system config or the ServerConfig host. QR
 * images are read back with decode and the last toast with toast. The auto-switch case advances
 * the main looper's clock to time its dismissal.
 */
package app.dialog;

import static app.dialog.SignInDialogsTest.decode;
import static app.dialog.SignInDialogsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;

import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import config.ServerConfig;
import store.ConfigStore;
import util.DeviceIdHelper;

/** The information dialogs. */
@RunWith(RobolectricTestRunner.class)
public class InfoDialogsTest {
    Activity activity;

    @Before
    public void setUp() {
        // A fresh Activity for each test, so no dialog window is carried over from an earlier
        // case.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deviceInfoListsTheDeviceAndCopiesIt() {
        DeviceInfoDialog dialog = new DeviceInfoDialog(activity);
        dialog.show();
        String text = dialog.binding.tvContent.getText().toString();
        // Only the first and last parts are pinned, since the lines between them depend on the
        // emulated device.
        assertTrue(text, text.startsWith("APP版本：1.0.0(1)\n安卓版本："));
        assertTrue(text, text.endsWith("设备 ID：" + DeviceIdHelper.getDeviceId(activity)));

        dialog.binding.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a toast and closes the dialog.
        assertEquals("复制成功", toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qrDialogsShowTheirCodes() throws Exception {
        assertEquals("http://127.0.0.1:8080/view/app", decode(new AppQrDialog(activity, "http://127.0.0.1:8080/view/app").binding.ivQrcode));
        assertEquals("ws://192.168.1.5:8888", decode(new ServerCodeDialog(activity, "ws://192.168.1.5:8888").binding.ivQrcode));
        SystemConfig config = new SystemConfig();
        config.publicName = "Bralevio 公众号";
        // PublicQrDialog takes its title from the stored systemConfig, so the config is stored
        // before the dialog is built.
        ConfigStore.put("systemConfig", config);
        assertEquals("Bralevio 公众号", new PublicQrDialog(activity).binding.title.getText().toString());
    }

    @Test
    public void mediaDescriptionIsCleanedOrTakenFromHtmlAndClosesOnClick() {
        MediaDetailEntity media = new MediaDetailEntity();
        // The tab, CR-LF and edge spaces are expected to fold into single spaces, and the ASCII
        // colons into full-width ones.
        media.desc = "\t导演:张三\r\n 主演:李四 ";
        MediaDescribeDialog plain = new MediaDescribeDialog(activity, media);
        assertEquals("导演：张三 主演：李四", plain.binding.tvDescribe.getText().toString());

        // Once html is set it takes priority over desc and is shown as styled Spanned text with
        // its tags removed.
        media.html = "<b>剧情</b>简介";
        MediaDescribeDialog html = new MediaDescribeDialog(activity, media);
        html.show();
        assertTrue(html.binding.tvDescribe.getText() instanceof Spanned);
        assertEquals("剧情简介", html.binding.tvDescribe.getText().toString());
        html.binding.container.performClick();
        assertFalse(html.isShowing());
    }

    @Test
    public void progressShowsItsSpinnerWhileShown() {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.binding.spinKit.getVisibility());
        dialog.dismiss();
        assertEquals(View.GONE, dialog.binding.spinKit.getVisibility());
    }

    @Test
    public void autoSwitchClosesAfterThreeSecondsUnlessBackClosedIt() {
        AutoSwitchDialog dialog = new AutoSwitchDialog(activity);
        dialog.show();
        // 2900 ms is just under the three-second delay, and 200 ms more passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());

        AutoSwitchDialog back = new AutoSwitchDialog(activity);
        back.show();
        back.onBackPressed();
        assertFalse(back.isShowing());
        // Back must also remove the pending dismissTask, so the timer cannot act on a dialog that
        // is already closed.
        assertFalse(back.handler.hasCallbacks(back.dismissTask));
    }

    @Test
    public void appErrorGivesTheUpdateAddressAndCloses() {
        AppErrorDialog dialog = new AppErrorDialog(activity);
        dialog.show();
        assertEquals("软件链接超时。\n官网更新地址：\n" + ServerConfig.host + "/view/app?ref=official",
                dialog.binding.tvContent.getText().toString());
        dialog.binding.tvRight.performClick();
        assertFalse(dialog.isShowing());
    }
}

package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppState;
import store.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PlaySettingDialogTest {
    private final List<String> told = new ArrayList<>();
    private final PlaySettingDialog.Listener listener = new PlaySettingDialog.Listener() {
        public void onMediaCodecChanged(boolean enabled) { told.add("codec " + enabled); }
        public void onPlayerChanged(int playerType) { told.add("player " + playerType); }
        public void onRetryPlay() { told.add("retry"); }
        public void onSpeedChanged(float speed) { told.add("speed " + speed); }
        public void onVideoSizeChanged(int videoSize) { told.add("size " + videoSize); }
    };

    private PlaySettingDialog open(boolean retry) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaySettingDialog dialog = new PlaySettingDialog(activity, retry, listener);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dialog;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The option of a playset.json row whose text starts with " — " + name. */
    private static TextView option(View row, String name) {
        LinearLayout options = row.findViewById(R.id.subFuncWap);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            if (option.getText().toString().startsWith(" \u2014 " + name)) return option;
        }
        throw new AssertionError(name);
    }

    @Test
    public void rowsShowTheStoredChoicesAndChoosingStoresAndTells() {
        AppState.setPlayerType(1);
        ConfigStore.put("mediaCodec", true);
        ConfigStore.put("renderType", 1);
        ConfigStore.put("videoSize", -4);
        PlaySettingDialog dialog = open(false);
        LinearLayout rows = dialog.binding.scrollContaner;
        assertEquals(4 + 5, rows.getChildCount());
        assertTrue(rows.getChildAt(0).findViewById(R.id.funcItem).hasFocus());
        View player = rows.getChildAt(0), codec = rows.getChildAt(1), render = rows.getChildAt(2), ratio = rows.getChildAt(3);
        assertEquals("播放器 \u2014 ", text(player, R.id.tvFKey));
        assertEquals("IJK播放器", text(player, R.id.tvFSelect));
        assertEquals(" \u2014 IJK播放器 \u221a", option(player, "IJK").getText().toString());
        assertEquals("硬解码", text(codec, R.id.tvFSelect));
        assertEquals("Surface", text(render, R.id.tvFSelect));
        assertEquals("全屏拉伸", text(ratio, R.id.tvFSelect));

        player.findViewById(R.id.funcItem).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.subFuncWap).getVisibility());

        option(render, "GSurface").performClick();
        assertEquals(2, (int) ConfigStore.get("renderType", 0));
        assertEquals(2, GSYVideoType.getRenderType());
        assertTrue(dialog.isShowing());
        option(ratio, "比例4:3").performClick();
        assertEquals(2, (int) ConfigStore.get("videoSize", 0));
        assertEquals("比例4:3", text(ratio, R.id.tvFSelect));
        assertEquals(" \u2014 比例4:3 \u221a", option(ratio, "比例4:3").getText().toString());
        assertFalse(option(ratio, "全屏拉伸").getText().toString().contains("\u221a"));
        option(codec, "软解码").performClick();
        assertFalse(ConfigStore.get("mediaCodec", true));
        assertFalse(dialog.isShowing());
        option(player, "EXO").performClick();
        assertEquals(2, AppState.getPlayerType());
        assertEquals(List.of("size 2", "codec false", "player 2"), told);
    }

    @Test
    public void speedAndSkipTimesStepWithinTheirBoundsByClickOrArrowKey() {
        ConfigStore.put("speedPlay", 2.75f);
        ConfigStore.put("skipStart", 1795);
        PlaySettingDialog dialog = open(false);
        View speedRight = dialog.speedItem.findViewById(R.id.speedRight);
        speedRight.performClick();
        speedRight.performClick();
        assertEquals("x3.0倍", dialog.speedText.getText().toString());
        dialog.speedItem.requestFocus();
        for (int i = 0; i < 11; i++) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals("x0.5倍", dialog.speedText.getText().toString());
        assertEquals(0.5f, ConfigStore.get("speedPlay", 1f), 0f);
        assertEquals("speed 3.0", told.get(0));
        assertEquals(1 + 10, told.size());

        dialog.skipStartItem.findViewById(R.id.startRight).performClick();
        dialog.skipStartItem.findViewById(R.id.startRight).performClick();
        assertEquals(1800, (int) ConfigStore.get("skipStart", 0));
        assertEquals("30:00", dialog.skipStartText.getText().toString());
        dialog.skipStartItem.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(1795, (int) ConfigStore.get("skipStart", 0));

        dialog.skipEndItem.findViewById(R.id.endLeft).performClick();
        assertEquals(0, dialog.skipEndSeconds);
        dialog.skipEndItem.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(5, (int) ConfigStore.get("skipEnd", 0));
        assertEquals("00:05", dialog.skipEndText.getText().toString());
    }

    @Test
    public void togglesFlipTheirSettingsAndTheRetryRowRetries() {
        PlaySettingDialog dialog = open(true);
        LinearLayout rows = dialog.binding.scrollContaner;
        assertEquals(4 + 6, rows.getChildCount());
        View autoSource = rows.getChildAt(7), autoKernel = rows.getChildAt(8);
        autoSource.performClick();
        assertTrue(AppState.isAutoSource());
        assertEquals("\u221a", text(autoSource, R.id.tvFSelect));
        autoKernel.performClick();
        autoKernel.performClick();
        assertFalse(AppState.isAutoPlayer());
        assertEquals("", text(autoKernel, R.id.tvFSelect));
        rows.getChildAt(9).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("retry"), told);
    }
}

/*
 * The host's start runner (not a test: surefire's default includes don't match the name). Starts the stand-in
 * backend, then the app from LauncherActivity in Robolectric as a TV (screens below paused, no touch mode,
 * storage mounted), follows each screen the app opens, prints what the screen in front and its dialogs show,
 * and obeys typed commands (keys go to the window in front as the device's input sends them):
 *   click <text|id>   key <name|code>   type <text>   back   wait <ms>   shot <file.png>   show   quit
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.inspector.WindowInspector;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bralevio.v2.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class DriverSession {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void session() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backend.port", 8080));
        System.out.println("backend: " + backend.url());
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // 127.0.0.1, little-endian as a device reports it
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // Every media source then reports a 60-second duration and prepares with no delay,
        // whatever the file holds. A device's MediaPlayer instead reads the actual stream to learn
        // its length and preparation time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // as a TV: external storage mounted, and never in touch mode, so focusable views take focus
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        screens.push(Robolectric.buildActivity(LauncherActivity.class).setup());
        settle(4000);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')) : line;
            String arg = line.substring(cmd.length()).trim();
            if (cmd.equals("quit")) {
                break;
            } else if (cmd.equals("click")) {
                View v = find(arg);
                // performClick runs the view's click handling directly, without moving focus or
                // pressing a key. On a TV, a person reaches a view with the D-pad and presses its
                // centre key.
                System.out.println(v == null ? "no view shows " + arg : "click " + describe(v) + " -> " + v.performClick());
            } else if (cmd.equals("key")) {
                int code = arg.matches("\\d+") ? Integer.parseInt(arg) : KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
                key(code);
            } else if (cmd.equals("type")) {
                View focus = root().findFocus();
                EditText edit = focus instanceof EditText ? (EditText) focus : firstEdit(root());
                if (edit == null) {
                    System.out.println("no text field");
                } else {
                    // append adds the text at the end of the field's content in one edit. A device
                    // keyboard instead commits text at the cursor as it is typed.
                    edit.append(arg);
                }
            } else if (cmd.equals("back")) {
                key(KeyEvent.KEYCODE_BACK);
            } else if (cmd.equals("wait")) {
                settle(Long.parseLong(arg));
            } else if (cmd.equals("shot")) {
                shot(arg.isEmpty() ? "shot.png" : arg);
            } else if (!cmd.equals("show") && !cmd.isEmpty()) {
                System.out.println("commands: click <text|id>, key <name|code>, type <text>, back, wait <ms>, shot <file>, show, quit");
                continue;
            }
            settle(1500);
            show();
        }
        backend.stop();
    }

    private boolean prompt() {
        System.out.print("> ");
        System.out.flush();
        return !screens.isEmpty();
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** The showing dialogs of the screen in front (or of the application), in window order: the topmost last. */
    private List<Dialog> dialogs() {
        List<Dialog> list = new ArrayList<>();
        for (View window : WindowInspector.getGlobalWindowViews()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context owner = d.getContext();
                while (owner instanceof ContextWrapper && !(owner instanceof Activity) && !(owner instanceof Application)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (d.getWindow().getDecorView() == window && d.isShowing() && !list.contains(d)
                        && (owner == top() || owner instanceof Application)) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    /** The window in front: the topmost dialog of the screen in front, else the screen. */
    private View root() {
        List<Dialog> dialogs = dialogs();
        return (dialogs.isEmpty() ? top().getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView();
    }

    /** Runs the app's main thread in step with the clock, following the screens it opens and closes. */
    private void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            // Each step advances the main looper's clock by 50 ms but sleeps only 20 ms of real
            // time. Timers on the main thread therefore run faster than on a device, while the
            // app's other threads keep wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !screens.isEmpty()) {
                next = shadowOf(top()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // as a device: the screen below pauses, the new one comes up, then the one below stops
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> below = screens.peek().topActivityResumed(false).pause();
                screens.push(Robolectric.buildActivity(type, next).setup());
                below.stop();
                System.out.println("opened " + type.getSimpleName());
            } else if (next != null) {
                System.out.println("started " + next);
            }
            // a screen below that finished (already stopped) goes; a front one pauses, the one below it
            // restarts and resumes, then the front one stops and goes
            for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
                if (c != screens.peek() && c.get().isFinishing()) {
                    screens.remove(c);
                    c.destroy();
                    System.out.println("closed a screen");
                }
            }
            while (!screens.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> closing = screens.pop().topActivityResumed(false).pause();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume().topActivityResumed(true);
                }
                closing.stop().destroy();
                System.out.println("closed a screen");
            }
            if (screens.isEmpty()) {
                return;
            }
        }
    }

    /** As the device's input: to the window in front, whose ViewRootImpl hands it to the focused view or moves focus. */
    private void key(int code) {
        ViewRootImpl window = root().getViewRootImpl();
        if (!root().hasWindowFocus()) {
            window.windowFocusChanged(true);
        }
        // The two events carry no event times and a repeat count of zero, so one key command is a
        // single short press and never a held key as on a remote.
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void show() {
        if (screens.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        dump(top().getWindow().getDecorView(), 1);
        for (Dialog d : dialogs()) {
            System.out.println("== dialog " + d.getClass().getSimpleName());
            dump(d.getWindow().getDecorView(), 1);
        }
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v.isClickable() && v.getId() != View.NO_ID
                || v.isFocused()) {
            System.out.println("  ".repeat(depth) + describe(v) + (v.isFocused() ? " *focused*" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }

    private String describe(View v) {
        String id = "";
        try {
            id = v.getId() != View.NO_ID ? "#" + v.getResources().getResourceEntryName(v.getId()) + " " : "";
        } catch (RuntimeException ignored) {
            // a generated id has no name
        }
        return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : "");
    }

    private View find(String key) {
        View v = find(root(), key);
        return v != null ? v : find(top().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(key) || describe(v).contains("#" + key + " ")) {
            // a text inside a clickable row clicks the row
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.isClickable() ? target : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View top = d.getWindow().getDecorView();
            canvas.save();
            // Each dialog is drawn centred over the screen at its own size, whatever gravity or
            // offset its window asks for. A device instead places a dialog window by its layout
            // attributes.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}

/*
 * Drives the play-setting, episode, filter and source dialogs on a Robolectric Activity the way
 * the app opens them, by clicking rows and sending D-pad keys. Settings and sources go into
 * ConfigStore and AppState before each dialog is built, because the dialogs read them when they
 * open. Assertions then read back both the stored values and what the listeners were told. Every
 * listener appends a short line to told, so one list records the order and content of all
 * callbacks. idle advances the main looper so that posted layout and focus work runs before rows
 * are looked up.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.FilterSelectionHandler;
import com.bralevio.v2.R;
import com.bralevio.v2.model.MainSiteEntity;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaFilterEntity.FilterItemEntity;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.view.TvRecyclerView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import config.AppState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import store.ConfigStore;

/** The list dialogs, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty each time.
     */
    private final List<String> told = new ArrayList<>();

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // 400 ms lets posted focus and scroll work finish, and item lookups need the views laid
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static View item(TvRecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // callers idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- PlaySettingDialog
    private final PlaySettingDialog.Listener listener = new PlaySettingDialog.Listener() {
        public void onMediaCodecChanged(boolean enabled) { told.add("codec " + enabled); }
        public void onPlayerChanged(int playerType) { told.add("player " + playerType); }
        public void onRetryPlay() { told.add("retry"); }
        public void onSpeedChanged(float speed) { told.add("speed " + speed); }
        public void onVideoSizeChanged(int videoSize) { told.add("size " + videoSize); }
    };

    /**
     * The retry flag decides whether the extra retry row is added, as the row counts in the tests
     * show.
     */
    private PlaySettingDialog open(boolean retry) {
        PlaySettingDialog dialog = new PlaySettingDialog(activity(), retry, listener);
        dialog.show();
        idle();
        return dialog;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static TextView option(View row, String name) {
        LinearLayout options = row.findViewById(R.id.subFuncWap);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            // Each option's text starts with a space, an em dash and the name, and the chosen one
            // also ends with a check mark. That is why options are matched by prefix.
            if (option.getText().toString().startsWith(" \u2014 " + name)) return option;
        }
        // Failing with the name shows which option was missing.
        throw new AssertionError(name);
    }

    @Test
    public void rowsShowTheStoredChoicesAndChoosingStoresAndTells() {
        // These values are stored before opening because the rows show them when they are built.
        AppState.setPlayerType(1);
        ConfigStore.put("mediaCodec", true);
        ConfigStore.put("renderType", 1);
        ConfigStore.put("videoSize", -4);
        PlaySettingDialog dialog = open(false);
        LinearLayout rows = dialog.binding.scrollContaner;
        // Four choice rows come first, then five more. With retry there are six.
        assertEquals(4 + 5, rows.getChildCount());
        // The first row's item takes focus when the dialog opens.
        assertTrue(rows.getChildAt(0).findViewById(R.id.funcItem).hasFocus());
        View player = rows.getChildAt(0), codec = rows.getChildAt(1), render = rows.getChildAt(2), ratio = rows.getChildAt(3);
        assertEquals("IJK播放器", text(player, R.id.tvFSelect));
        assertEquals(" \u2014 IJK播放器 \u221a", option(player, "IJK").getText().toString());
        // mediaCodec true, renderType 1 and videoSize -4 are expected to show as these three
        // labels.
        assertEquals("硬解码 Surface 全屏拉伸", text(codec, R.id.tvFSelect) + " " + text(render, R.id.tvFSelect) + " " + text(ratio, R.id.tvFSelect));

        player.findViewById(R.id.funcItem).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.subFuncWap).getVisibility());

        // A render choice is stored and applied to GSYVideoType at once. It tells no listener and
        // leaves the dialog open.
        option(render, "GSurface").performClick();
        assertEquals(2, (int) ConfigStore.get("renderType", 0));
        assertEquals(2, GSYVideoType.getRenderType());
        assertTrue(dialog.isShowing());
        // The ratio choice stores 2, relabels the row, moves the check mark and is told as size 2.
        option(ratio, "比例4:3").performClick();
        assertEquals(2, (int) ConfigStore.get("videoSize", 0));
        assertEquals("比例4:3", text(ratio, R.id.tvFSelect));
        assertFalse(option(ratio, "全屏拉伸").getText().toString().contains("\u221a"));
        // The decoder choice is told and closes the dialog. The player option below is still
        // clicked after that, and its choice still reaches AppState and the listener.
        option(codec, "软解码").performClick();
        assertFalse(ConfigStore.get("mediaCodec", true));
        assertFalse(dialog.isShowing());
        option(player, "EXO").performClick();
        assertEquals(2, AppState.getPlayerType());
        // The order of told follows the clicks, and the render choice added no entry.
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
        // Steps are 0.25. 2.75 goes to 3.0 on the first click, and the second click is held at the
        // 3.0 top, so it is not told.
        assertEquals("x3.0倍", dialog.speedText.getText().toString());
        dialog.speedItem.performClick(); // the row itself is no arrow
        View speedLeft = dialog.speedItem.findViewById(R.id.speedLeft);
        speedLeft.performClick();
        speedLeft.performClick();
        assertEquals("x2.5倍", dialog.speedText.getText().toString());
        dialog.speedItem.requestFocus();
        // From 2.5, eight steps reach the 0.5 floor, and the other three keys change nothing.
        for (int i = 0; i < 11; i++) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals("x0.5倍", dialog.speedText.getText().toString());
        assertEquals(0.5f, ConfigStore.get("speedPlay", 1f), 0f);
        // One change from the right clicks, two from the left clicks and eight from the keys: only
        // real changes are told.
        assertEquals(1 + 2 + 8, told.size());

        dialog.skipStartItem.findViewById(R.id.startRight).performClick();
        dialog.skipStartItem.findViewById(R.id.startRight).performClick();
        // Skip steps are 5 seconds. 1795 rises to the 1800 top, and the second click is held
        // there.
        assertEquals(1800, (int) ConfigStore.get("skipStart", 0));
        dialog.skipStartItem.requestFocus();
        // A left key on the focused row steps down by 5.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(1795, (int) ConfigStore.get("skipStart", 0));

        dialog.skipEndItem.findViewById(R.id.endLeft).performClick(); // stays 0
        dialog.skipEndItem.performClick(); // the row itself is no arrow
        dialog.skipEndItem.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // A right key on the focused row steps up from 0 to 5.
        assertEquals(5, (int) ConfigStore.get("skipEnd", 0));
        dialog.skipEndItem.findViewById(R.id.endRight).performClick();
        // One more step makes 10 seconds, shown as mm:ss.
        assertEquals("00:10", dialog.skipEndText.getText().toString());
    }

    @Test
    public void togglesFlipTheirSettingsAndTheRetryRowRetries() {
        PlaySettingDialog dialog = open(true);
        LinearLayout rows = dialog.binding.scrollContaner;
        assertEquals(4 + 6, rows.getChildCount());
        // With retry the rows run up to index 9. Index 7 and 8 are the auto-source and auto-kernel
        // toggles, and 9 is retry.
        View autoSource = rows.getChildAt(7), autoKernel = rows.getChildAt(8);
        autoSource.performClick();
        assertTrue(AppState.isAutoSource());
        assertEquals("\u221a", text(autoSource, R.id.tvFSelect));
        autoKernel.performClick();
        // Two clicks return the toggle to off, where it began, and an off toggle shows an empty
        // label.
        autoKernel.performClick();
        assertFalse(AppState.isAutoPlayer());
        assertEquals("", text(autoKernel, R.id.tvFSelect));
        rows.getChildAt(9).performClick();
        assertFalse(dialog.isShowing());
        // The toggles tell no listener. Only retry does, and it also closes the dialog.
        assertEquals(List.of("retry"), told);
    }

    // ---- PlayFilterDialog
    private static MediaDetailEntity.PlayListEntity line(String name, int episodes) {
        // Each line gets the given number of episodes, and each episode is tagged with the line's
        // name as its source.
        MediaDetailEntity.PlayListEntity line = new MediaDetailEntity.PlayListEntity();
        line.list = new ArrayList<>();
        for (int i = 0; i < episodes; i++) {
            line.list.add(new MediaDetailEntity.PlayItemEntity());
            line.list.get(i).source = name;
        }
        return line;
    }

    /** Opened as the detail screen opens it: its media, lines and episode 45 of line A. */
    private PlayFilterDialog open() {
        PlayFilterDialog dialog = new PlayFilterDialog(activity(), new PlayFilterDialog.PlayFilterListener() {
            public void onPlayListSelected(MediaDetailEntity.PlayListEntity pl, int index) { told.add("line " + index); }
            public void onPlayItemSelected(MediaDetailEntity.PlayItemEntity pi, int index) { told.add("play " + index); }
        });
        // Fields are set the way the detail screen sets them before showAt: media, lines, play
        // index and a refreshed episode list.
        dialog.media = new MediaDetailEntity();
        dialog.media.name = "剧";
        dialog.media.playList = List.of(line("A", 45), line("B", 5));
        dialog.media.play = dialog.media.playList.get(0).list;
        dialog.lineAdapter.setNewInstance(new ArrayList<>(dialog.media.playList));
        dialog.binding.lineRv.setVisibility(View.VISIBLE);
        // Index 44 is episode 45, the last of line A.
        dialog.playIndex = 44;
        dialog.refreshPlayList();
        dialog.showAt(44);
        idle();
        return dialog;
    }

    @Test
    public void opensOnTheCurrentEpisodeAndGroupAndAnEpisodeChoiceIsTold() {
        PlayFilterDialog dialog = open();
        // 45 episodes are grouped in twenties as 1-20, 21-40 and 41-45, so episode 45 falls in
        // group 2.
        assertEquals(List.of("第1-20集", "第21-40集", "第41-45集"), dialog.groupAdapter.getData());
        assertEquals(2, dialog.groupAdapter.selectedPosition);
        assertEquals(44, dialog.playAdapter.selectedPosition);
        View current = item(dialog.binding.playListRv, 44);
        assertTrue(current.isSelected());
        assertTrue(current.hasFocus());

        // Choosing an episode tells its index and closes the dialog.
        item(dialog.binding.playListRv, 43).performClick();
        assertEquals(List.of("play 43"), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLineChoiceRefreshesTheEpisodesAndAGroupChoiceMovesToIt() {
        PlayFilterDialog dialog = open();
        // A group click selects the group and moves focus to its first episode, index 0 here.
        item(dialog.binding.playGroupRv, 0).performClick();
        idle();
        assertEquals(0, dialog.groupAdapter.selectedPosition);
        assertEquals(0, dialog.binding.playListRv.getChildAdapterPosition(dialog.binding.playListRv.getFocusView()));

        item(dialog.binding.lineRv, 1).performClick();
        idle();
        assertEquals(1, dialog.lineIndex);
        // Line B's 5 episodes fit in one group, so the group row is hidden.
        assertEquals(5, dialog.playAdapter.getItemCount());
        assertEquals(View.GONE, dialog.binding.playGroupRv.getVisibility());
        assertEquals(4, dialog.playAdapter.selectedPosition); // episode 45 clamped to the last of 5
        // Only the line choice is told. The group click told nothing.
        assertEquals(List.of("line 1"), told);
    }

    // ---- MediaFilterDialog

    private static List<FilterItemEntity> items(String... names) {
        List<FilterItemEntity> items = new ArrayList<>();
        for (String name : names) {
            FilterItemEntity item = new FilterItemEntity();
            item.name = name;
            items.add(item);
        }
        return items;
    }

    private static String name(FilterItemEntity item) {
        // A null item prints as a dash, so each told line shows five slots in the order type,
        // classify, area, year, sort.
        return item == null ? "-" : item.name;
    }

    private static void choose(TvRecyclerView row, int position) {
        // The click is followed by idle so the selection redraw is done before any assertion.
        item(row, position).performClick();
        idle();
    }

    @Test
    public void aChoiceInARowUpdatesTheSelectionAndTellsTheHandlerAndClosingClearsThem() {
        MediaFilterDialog dialog = new MediaFilterDialog(activity(), new FilterSelectionHandler() {
            public void onFilterChanged(FilterItemEntity type, FilterItemEntity classify, FilterItemEntity area,
                                        FilterItemEntity year, FilterItemEntity sort) {
                told.add(name(type) + name(classify) + name(area) + name(year) + name(sort));
            }
            public void onFilterPositionChanged(String kind, int position) {
                told.add(kind + " " + position);
            }
        });
        View[] rows = {dialog.binding.layoutType, dialog.binding.layoutClassify, dialog.binding.layoutArea,
                dialog.binding.layoutYear, dialog.binding.layoutSort};
        for (View row : rows) {
            // All rows start hidden, and the owner shows only the rows it fills.
            assertEquals(View.GONE, row.getVisibility());
        }
        // the home fills the rows it has filters for
        dialog.typeAdapter.setList(items("全部", "电影", "剧集"));
        dialog.yearAdapter.setList(items("2024", "2023"));
        dialog.binding.layoutType.setVisibility(View.VISIBLE);
        dialog.binding.layoutYear.setVisibility(View.VISIBLE);
        dialog.show();
        idle();

        choose(dialog.binding.typeRv, 2);
        choose(dialog.binding.yearRv, 1);
        // Each choice tells the whole selection and then the row kind and position. The year
        // choice keeps the type chosen before it.
        assertEquals(List.of("剧集----", "type 2", "剧集--2023-", "year 1"), told);
        assertEquals(2, dialog.typeAdapter.selectedPosition);
        assertTrue(item(dialog.binding.typeRv, 2).isSelected());
        assertEquals("2023", dialog.yearItem.name);

        // Dismissing clears the chosen items and the adapters' selections, with -1 meaning none.
        dialog.dismiss();
        assertNull(dialog.typeItem);
        assertNull(dialog.yearItem);
        assertEquals(-1, dialog.typeAdapter.selectedPosition);
        assertFalse(item(dialog.binding.yearRv, 1).isSelected());
    }

    // ---- SourceMenuDialog
    private static SourceConfig site(String source) {
        SourceConfig site = new SourceConfig();
        site.source = source;
        return site;
    }

    @Test
    public void listsTheSourcesMarksTheCurrentAndAChoiceBecomesTheDefault() {
        MainSiteEntity mainSite = new MainSiteEntity();
        // The list holds user sites first and main-site ones after: mine, demo, demo2. That puts
        // the default demo at position 1.
        mainSite.sites = List.of(site("demo"), site("demo2"));
        ConfigStore.put("mainSite", mainSite);
        ConfigStore.put("userSite", new ArrayList<>(List.of(site("mine"))));
        ConfigStore.put("defaultSource", site("demo"));
        SourceDefine define = new SourceDefine();
        define.source = "demo";
        // A SourceDefine with the same source gives that row its display name.
        define.name = "演示影视";
        ConfigStore.put("sourceDefine", List.of(define));

        SourceMenuDialog dialog = new SourceMenuDialog(activity());
        dialog.show();
        idle();
        assertEquals(3, dialog.adapter.getItemCount());
        assertEquals(1, dialog.adapter.selectedPosition);
        View current = item(dialog.binding.filterSourceRv, 1);
        assertTrue(current.isSelected());
        assertTrue(current.hasFocus());
        assertEquals("演示影视", ((TextView) current).getText().toString());

        item(dialog.binding.filterSourceRv, 2).performClick();
        // Choosing a row makes it AppState's default source and closes the dialog.
        assertEquals("demo2", AppState.getDefaultSource().source);
        assertFalse(dialog.isShowing());
    }
}

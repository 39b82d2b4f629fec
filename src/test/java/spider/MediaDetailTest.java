/*
 * Tests MediaDetailActivity over the spiders for demo, demo2 and demo3, together with its
 * DetailPlayerView and HistoryActivity. setUp marks the app as paid and removes stored history, so
 * record counts start from nothing. open starts the detail screen with the source, path and name
 * extras and waits until its detail has loaded. Episodes only play in ShadowMediaPlayer for URLs
 * that have media info registered, and the auto-source test uses that so every source but demo3
 * fails. played stores history records for the history screen.
 */
package spider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.BackendRule.await;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.HistoryActivity;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.adapter.MediaHistoryRvAdapter;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.view.DetailPlayerView;
import com.bralevio.v2.view.TvRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AutoSwitchDialog;
import app.dialog.PlayFilterDialog;
import app.dialog.PlaySettingDialog;
import config.AppState;
import store.ConfigStore;
import testing.BackendRule;

/** The detail screen over the stand-in spiders, its player view, and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() throws Exception {
        Modules.ready();
        AppState.setPaid(true);
        ConfigStore.remove("history");
    }

    static MediaDetailActivity open(String source, String path, String name) throws InterruptedException {
        Intent intent = new Intent().putExtra("source", source).putExtra("path", path).putExtra("name", name);
        MediaDetailActivity activity = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        // The extras are set up before creation; detail is filled in asynchronously, hence the
        // wait.
        await(() -> activity.detail != null);
        return activity;
    }

    @Test
    public void detailLinesSourcesAndGroups() throws Exception {
        MediaDetailActivity activity = open("demo", "m1", "山海情");
        assertEquals("山海情", activity.binding.tvName.getText().toString());
        assertEquals("演示影视", activity.binding.tvSource.getText().toString());
        assertEquals("黄轩", activity.binding.tvActor.getText().toString());
        await(() -> activity.playAdapter.getItemCount() == 3);
        assertEquals(1, activity.lineAdapter.getItemCount());

        activity.binding.btnDesc.performClick();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe);
        assertEquals("西海固的移民故事。", desc.getText().toString());

        // demo2 and demo3 (a CatVod spider) hold the same title, found in either order
        await(() -> activity.sourceAdapter.getItemCount() == 3);
        // The adapter's first entry is the source opened here; demo3 sits at position 1 or 2
        // depending on which other source answered first.
        int cat = "demo3".equals(activity.sourceAdapter.getItem(1).source) ? 1 : 2;
        assertEquals("demo3", activity.sourceAdapter.getItem(cat).source);
        MediaDetailEntity before = activity.detail;
        activity.sourceAdapter.getOnItemClickListener().onItemClick(activity.sourceAdapter, null, cat);
        // Switching source loads a new detail object, so waiting for a different reference shows
        // the reload finished.
        await(() -> activity.detail != before);
        assertEquals("演示综艺", activity.binding.tvSource.getText().toString());
        assertEquals("demo3", activity.mediaSource);

        // a second line of 45 episodes: choosing it shows them in groups of 20; a group moves the episode focus
        MediaDetailEntity.PlayListEntity line = new MediaDetailEntity.PlayListEntity();
        line.list = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            line.list.add(new MediaDetailEntity.PlayItemEntity());
        }
        // The line is added straight to the loaded detail and the line list is refreshed, so
        // position 1 is this 45-episode line.
        activity.detail.playList.add(line);
        activity.lineAdapter.notifyDataSetChanged();
        activity.lineClickListener.onItemClick(activity.lineAdapter, null, 1);
        assertEquals(45, activity.playAdapter.getItemCount());
        // 45 episodes in groups of 20 give 3 groups: 0-19, 20-39 and 40-44.
        assertEquals(3, activity.groupAdapter.getItemCount());
        activity.groupAdapter.getOnItemClickListener().onItemClick(activity.groupAdapter, null, 2);
        shadowOf(Looper.getMainLooper()).idle();
        TvRecyclerView playRv = activity.binding.playRv;
        // Choosing group 2 moves the episode focus to its first episode, 40.
        assertEquals(40, playRv.getChildAdapterPosition(playRv.getFocusView()));
        // focusing an episode selects its group
        playRv.setSelection(25, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Episode 25 falls in 20-39, so group 1 becomes selected.
        assertEquals(1, activity.groupAdapter.selectedPosition);
    }

    /** the stand-in backend's episode urls play in Robolectric's MediaPlayer */
    private String video(String... episodes) {
        String base = server.backend.url() + "/video/";
        for (String episode : episodes) {
            // Registers each episode URL as 600,000 ms long with no preparation delay, so the
            // player prepares it at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + episode + ".mp4"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        return base;
    }

    private static List<HistoryEntity> history() {
        return ConfigStore.get("history", new ArrayList<>());
    }

    @Test
    public void anEpisodePlaysKeepsItsRecordAndTheFullScreenDialogsActOnThePlayer() throws Exception {
        String video = video("m1-1", "m1-2", "m1-3");
        MediaDetailActivity activity = open("demo", "m1", "山海情");
        DetailPlayerView player = activity.binding.playerView;
        await(() -> player.prepared);
        assertEquals(video + "m1-1.mp4", player.url);
        // The first episode of the first line starts playing when the screen opens.
        assertTrue(player.player.isPlaying());

        activity.playAdapter.getOnItemClickListener().onItemClick(activity.playAdapter, null, 1);
        await(() -> player.prepared && player.url.equals(video + "m1-2.mp4"));
        HistoryEntity record = history().get(0);
        assertEquals("demo", record.source);
        assertEquals("m1", record.url);
        // Playing episode 2 stores a record with the screen's source and path and playIndex 1.
        assertEquals(1, record.playIndex);

        // The screen parent is kept, so the test can check that leaving full screen puts the
        // player back in it.
        ViewGroup screen = (ViewGroup) player.getParent();
        player.performClick();
        assertTrue(player.fullScreen);
        // Full screen moves the player onto the activity's content root.
        assertSame(activity.findViewById(android.R.id.content), player.getParent());

        // play settings: 16:9 sizes the picture, retry plays the episode again on a new player
        player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PlaySettingDialog settings = (PlaySettingDialog) ShadowDialog.getLatestDialog();
        settings.listener.onVideoSizeChanged(1);
        // Option 1 sets the picture's height to 9/16 of the player width; a 320 px width would
        // give 180.
        assertEquals((int) (player.getWidth() * 9f / 16), player.renderView.getLayoutParams().height);
        MediaPlayer before = player.player;
        LinearLayout rows = settings.binding.scrollContaner;
        // The last row of the settings dialog closes it and prepares a new MediaPlayer instance
        // for the same episode.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertFalse(settings.isShowing());
        await(() -> player.prepared && player.player != before);

        // the episode chooser: the choice is mirrored on the screen, kept once in the history and played
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        PlayFilterDialog chooser = (PlayFilterDialog) ShadowDialog.getLatestDialog();
        chooser.playAdapter.getOnItemClickListener().onItemClick(chooser.playAdapter, null, 2);
        // The choice in the full-screen chooser is mirrored in the screen's own episode list.
        assertEquals(2, activity.playAdapter.selectedPosition);
        await(() -> player.prepared && player.url.equals(video + "m1-3.mp4"));
        // Choosing another episode updates the single record to playIndex 2 instead of adding one.
        assertEquals(1, history().size());
        assertEquals("demo", history().get(0).source);
        assertEquals(2, history().get(0).playIndex);

        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.fullScreen);
        // Back leaves full screen and returns the player to its parent on the screen.
        assertSame(screen, player.getParent());
    }

    private static boolean switchShown() {
        // getShownDialogs still lists dismissed dialogs, so only a switch dialog that is still
        // showing counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AutoSwitchDialog && d.isShowing());
    }

    @Test
    public void aFailingPlayWithAutoSourceOnShowsTheSwitchAndPlaysTheNextSource() throws Exception {
        MediaDetailActivity[] screen = {null};
        // Media info exists only while the screen's source is demo3, so demo and demo2 fail to
        // play. Before open returns, screen[0] is null and playback fails as well.
        ShadowMediaPlayer.setMediaInfoProvider(url -> screen[0] != null && "demo3".equals(screen[0].mediaSource)
                ? new ShadowMediaPlayer.MediaInfo(600_000, 0) : null);
        MediaDetailActivity activity = screen[0] = open("demo", "m1", "山海情");
        DetailPlayerView player = activity.binding.playerView;
        await(() -> activity.sourceAdapter.getItemCount() == 3 && player.url != null);
        // auto source off: the failure is only told
        assertNull(player.player);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("播放失败", toast.getText().toString());
        assertFalse(switchShown());

        ConfigStore.put("autoSource", true);
        // After turning auto source on, replaying episode 0 fails again on demo and brings up the
        // switch dialog.
        activity.playAdapter.getOnItemClickListener().onItemClick(activity.playAdapter, null, 0);
        await(MediaDetailTest::switchShown);
        await(() -> player.prepared); // through demo2 when it came first, which fails too
        // The switch ends on demo3, the one source whose episode can be prepared.
        assertEquals("demo3", activity.mediaSource);
        assertTrue(player.player.isPlaying());
    }

    private static HistoryEntity played(String name, String source) {
        HistoryEntity entity = new HistoryEntity();
        entity.name = name;
        entity.source = source;
        // The path is derived from the name, such as "B-path", so the detail intent's extras can
        // be checked.
        entity.url = name + "-path";
        AppState.saveHistory(entity);
        return entity;
    }

    @Test
    public void historyListsNewestFirstOpensTheDetailEditsAndClears() {
        played("A", "demo");
        played("B", "demo3");
        played("A", "demo"); // watched again: to the front
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        HistoryActivity activity = controller.get();
        MediaHistoryRvAdapter adapter = activity.historyAdapter;
        // Three saves leave two cards, because a repeated A/demo pair moves to the front instead
        // of being added.
        assertEquals(List.of("A", "B"), List.of(adapter.getItem(0).name, adapter.getItem(1).name));

        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("demo3", detail.getStringExtra("source"));
        // Clicking a card opens the detail screen with that record's source, path and name.
        assertEquals("B-path", detail.getStringExtra("path"));
        assertEquals("B", detail.getStringExtra("name"));

        // edit mode: a card is removed instead of opened
        activity.findViewById(R.id.btnEdit).performClick();
        assertTrue(adapter.editMode);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // In edit mode, a click removes the card's record from the stored history and starts no
        // screen, leaving only B.
        assertEquals("B", history().get(0).name);
        assertEquals(1, history().size());
        activity.findViewById(R.id.btnEdit).performClick();
        assertFalse(adapter.editMode);

        played("C", "demo");
        // C is stored while the screen is showing, and it appears after pause and resume: B and C
        // make 2.
        controller.pause().resume();
        assertEquals(2, adapter.getItemCount());
        activity.findViewById(R.id.btnClear).performClick();
        // Clear empties both the list and the stored history.
        assertEquals(0, adapter.getItemCount());
        assertTrue(history().isEmpty());
    }
}

package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.view.TvRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PlayFilterDialogTest {
    private final List<String> told = new ArrayList<>();

    private static MediaDetailEntity.PlayListEntity line(String name, int episodes) {
        MediaDetailEntity.PlayListEntity line = new MediaDetailEntity.PlayListEntity();
        line.name = name;
        line.list = new ArrayList<>();
        for (int i = 1; i <= episodes; i++) {
            MediaDetailEntity.PlayItemEntity item = new MediaDetailEntity.PlayItemEntity();
            item.name = "第" + i + "集";
            item.source = name;
            line.list.add(item);
        }
        return line;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Opened as the detail screen opens it: its media, lines and episode 45 of line A. */
    private PlayFilterDialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayFilterDialog dialog = new PlayFilterDialog(activity, new PlayFilterDialog.PlayFilterListener() {
            public void onPlayListSelected(MediaDetailEntity.PlayListEntity pl, int index) { told.add("line " + index); }
            public void onPlayItemSelected(MediaDetailEntity.PlayItemEntity pi, int index) { told.add("play " + index); }
        });
        dialog.media = new MediaDetailEntity();
        dialog.media.name = "剧";
        dialog.media.playList = List.of(line("A", 45), line("B", 5));
        dialog.media.play = dialog.media.playList.get(0).list;
        dialog.lineAdapter.setNewInstance(new ArrayList<>(dialog.media.playList));
        dialog.binding.lineRv.setVisibility(View.VISIBLE);
        dialog.playIndex = 44;
        dialog.refreshPlayList();
        dialog.showAt(44);
        idle();
        return dialog;
    }

    private static View item(TvRecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensOnTheCurrentEpisodeAndGroupAndAnEpisodeChoiceSavesHistory() {
        PlayFilterDialog dialog = open();
        assertEquals(List.of("第1-20集", "第21-40集", "第41-45集"), dialog.groupAdapter.getData());
        assertEquals(2, dialog.groupAdapter.selectedPosition);
        assertEquals(44, dialog.playAdapter.selectedPosition);
        View current = item(dialog.binding.playListRv, 44);
        assertTrue(current.isSelected());
        assertTrue(current.hasFocus());

        item(dialog.binding.playListRv, 43).performClick();
        List<HistoryEntity> history = ConfigStore.get("history", null);
        assertEquals("剧", history.get(0).name);
        assertEquals(43, history.get(0).playIndex);
        assertEquals("A", history.get(0).source);
        assertEquals(List.of("play 43"), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLineChoiceRefreshesTheEpisodesAndAGroupChoiceMovesToIt() {
        PlayFilterDialog dialog = open();
        item(dialog.binding.playGroupRv, 0).performClick();
        idle();
        assertEquals(0, dialog.groupAdapter.selectedPosition);
        assertEquals(0, dialog.binding.playListRv.getChildAdapterPosition(dialog.binding.playListRv.getFocusView()));

        item(dialog.binding.lineRv, 1).performClick();
        idle();
        assertEquals(1, dialog.lineIndex);
        assertEquals(5, dialog.playAdapter.getItemCount());
        assertEquals(View.GONE, dialog.binding.playGroupRv.getVisibility());
        assertEquals(4, dialog.playAdapter.selectedPosition); // episode 45 clamped to the last of 5
        assertEquals(List.of("line 1"), told);
        assertTrue(dialog.isShowing());
    }
}

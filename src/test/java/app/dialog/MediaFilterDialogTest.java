package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bralevio.v2.model.MediaFilterEntity.FilterItemEntity;
import com.bralevio.v2.view.TvRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.FilterSelectionHandler;

@RunWith(RobolectricTestRunner.class)
public class MediaFilterDialogTest {
    private final List<String> told = new ArrayList<>();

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
        return item == null ? "-" : item.name;
    }

    private static void choose(TvRecyclerView row, int position) {
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aChoiceInARowUpdatesTheSelectionAndTellsTheHandlerAndClosingClearsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaFilterDialog dialog = new MediaFilterDialog(activity, new FilterSelectionHandler() {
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
            assertEquals(View.GONE, row.getVisibility());
        }
        // the home fills the rows it has filters for
        dialog.typeAdapter.setList(items("全部", "电影", "剧集"));
        dialog.yearAdapter.setList(items("2024", "2023"));
        dialog.binding.layoutType.setVisibility(View.VISIBLE);
        dialog.binding.layoutYear.setVisibility(View.VISIBLE);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        choose(dialog.binding.typeRv, 2);
        choose(dialog.binding.yearRv, 1);
        assertEquals(List.of("剧集----", "type 2", "剧集--2023-", "year 1"), told);
        assertEquals(2, dialog.typeAdapter.selectedPosition);
        assertTrue(dialog.binding.typeRv.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertEquals("2023", dialog.yearItem.name);

        dialog.dismiss();
        assertNull(dialog.typeItem);
        assertNull(dialog.yearItem);
        assertEquals(-1, dialog.typeAdapter.selectedPosition);
        assertFalse(dialog.binding.yearRv.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }
}

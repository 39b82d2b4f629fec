/*
 * Tests TvRecyclerView's focus handling on a horizontal list of 20 focusable text items, each 100
 * by 50 px, inside a 300 px wide activity. The item listener appends every reported position to
 * told. That lets the tests check both which item holds the focus and how often the listener
 * fired. idle advances the main looper 100 ms so that posted layout and scroll work runs before
 * the checks.
 */
package com.bralevio.v2.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvRecyclerViewTest {
    /**
     * Positions reported by onItemSelected, in order, shared by the list built in each test.
     */
    private final List<Integer> told = new ArrayList<>();

    /** 20 focusable 100 px items in a 300 px horizontal list. */
    private TvRecyclerView list() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvRecyclerView list = new TvRecyclerView(activity, null);
        list.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView item = new TextView(parent.getContext());
                item.setFocusable(true);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(item) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }
            public int getItemCount() {
                return 20;
            }
        });
        list.setOnItemFocusChangeListener(new TvRecyclerView.OnItemListener() {
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                told.add(position);
            }
        });
        // At 300 px wide and 100 px per item, three items are visible at once.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 50));
        idle();
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void focusedItemIsToldOnceKeptAwayFromTheEdgeAndRemembered() {
        TvRecyclerView list = list();
        list.offsetEnd = 50;
        list.horizontalSpacing = 10;
        // Invalidating the decorations lays the list out again, so the new spacing applies before
        // positions are read.
        list.invalidateItemDecorations();
        idle();
        // No item holds the focus until one is asked to.
        assertNull(list.getFocusView());
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(220, second.getLeft()); // two items and two gaps before it
        second.requestFocus();
        // Focus is requested twice on the same item; the listener must still report it once.
        second.requestFocus();
        idle();
        assertEquals(List.of(2), told);
        assertSame(second, list.getFocusView());
        // The focused view is given an id, so it is no longer View.NO_ID.
        assertNotEquals(View.NO_ID, second.getId());
        // With offsetEnd 50, the focused item's right edge must stay at or before 250 px.
        assertTrue(second.getRight() <= 300 - 50);
    }

    @Test
    public void selectionMarksTheItemAndTakesTheFocusOnlyWhenAsked() {
        TvRecyclerView list = list();
        // Passing false marks item 12 as the focus view without giving it focus and without
        // telling the listener. Item 12 lies past the first three visible items, yet its holder is
        // found after idling, so the list has brought it into layout.
        TvRecyclerView.selectPosition(list, 12, false);
        idle();
        View twelfth = list.findViewHolderForAdapterPosition(12).itemView;
        assertSame(twelfth, list.getFocusView());
        assertFalse(twelfth.hasFocus());
        assertTrue(told.isEmpty());

        // Passing true also takes the focus, which reports position 15 once.
        list.setSelection(15, true);
        idle();
        assertTrue(list.getFocusView().hasFocus());
        assertEquals(List.of(15), told);
    }
}

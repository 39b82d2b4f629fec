/*
 * Adds spacing to the right and bottom of each history list item.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.activity.HistoryActivity;

import config.AppState;

public class HistoryOffsetDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public HistoryOffsetDecoration(HistoryActivity activity) {
        // 15 dp when the display mode is 2 and 5 dp otherwise, converted to pixels once, when the
        // object is built.
        this.spacing = com.blankj.utilcode.util.SizeUtils.dp2px(AppState.getDisplayMode() == 2 ? 15f : 5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }
}

/*
 * Adds spacing to the right and bottom of each search list item.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.activity.SearchActivity;

import config.AppState;

public class SearchDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SearchDecoration(SearchActivity activity) {
        // 25 dp when the display mode is 2 and 8 dp otherwise, converted to pixels once.
        this.spacing = com.blankj.utilcode.util.SizeUtils.dp2px(AppState.getDisplayMode() == 2 ? 25f : 8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }
}

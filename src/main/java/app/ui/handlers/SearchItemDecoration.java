/*
 * Adds equal spacing on all four sides of each search item.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.activity.SearchActivity;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SearchItemDecoration(SearchActivity activity) {
        // 2.5 dp on every side puts 5 dp between neighbouring items, since each item adds its own
        // 2.5 dp.
        this.spacing = com.blankj.utilcode.util.SizeUtils.dp2px(2.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.top = this.spacing;
        outRect.bottom = this.spacing;
    }
}

package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：选集间距
 */

public class PlayItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing = com.blankj.utilcode.util.SizeUtils.dp2px(10.0F);

    public PlayItemDecoration(PlayFilterDialog dialog) {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right edge gets spacing, 10 units converted by SizeUtils.dp2px, so items are separated
        // horizontally with no top or bottom offset.
        outRect.right = spacing;
    }
}

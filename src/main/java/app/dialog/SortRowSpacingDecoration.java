package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Adds a 10dp right gap to each item in the sort filter row.
 */
public class SortRowSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted once, with the display density at construction.
     */
    public int spacingPx = SizeUtils.dp2px(10);

    public SortRowSpacingDecoration(MediaFilterDialog dialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the right edge is set. The last item also gets 10dp after it, and the first item
        // gets none before it.
        outRect.right = spacingPx;
    }
}

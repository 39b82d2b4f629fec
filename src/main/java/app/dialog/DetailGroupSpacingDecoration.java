/*
 * Gives every item of the decorated RecyclerView a 16dp right offset, so items sit 16dp apart
 * horizontally; other offsets are not touched.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DetailGroupSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted to pixels once, when the decoration is made.
     */
    public int spacingPx = SizeUtils.dp2px(16);

    public DetailGroupSpacingDecoration(PlayFilterDialog dialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = spacingPx; // 只添加右侧间距
    }
}

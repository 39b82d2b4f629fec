/*
 * Gives every item of the decorated RecyclerView a 10dp right offset and leaves its left, top and
 * bottom offsets as they are.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DetailRowSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted to pixels once, at construction, from the screen density at that time.
     */
    public int spacingPx = SizeUtils.dp2px(10);

    public DetailRowSpacingDecoration(PlayFilterDialog dialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = spacingPx; // 只添加右侧间距
    }
}

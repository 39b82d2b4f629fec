/*
 * Gives each item a 10dp right offset. MediaFilterDialog adds it to yearRv, so year entries sit
 * 10dp apart.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class FilterRowSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * dp2px converts once at construction, and the pixel value then stays fixed.
     */
    public int spacingPx = SizeUtils.dp2px(10);

    public FilterRowSpacingDecoration(MediaFilterDialog dialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = spacingPx; // 只添加右侧间距
    }
}

/*
 * Gives every RecyclerView item the same right and bottom gap, with no left or top gap.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.activity.MediaDetailActivity;

import config.AppState;

public class DefaultSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Fixed when the instance is created: 15 dp when the display mode is 2, else 5 dp, converted
     * to pixels.
     */
    public int offset = com.blankj.utilcode.util.SizeUtils.dp2px(AppState.getDisplayMode() == 2 ? 15.0F : 5.0F);

    public DefaultSpacingDecoration(MediaDetailActivity context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.right = outRect.bottom = offset;
    }
}

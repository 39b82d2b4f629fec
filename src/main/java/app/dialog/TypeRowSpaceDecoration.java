/*
 * Spaces items of the decorated RecyclerView with a 10 dp right-hand gap, turned into pixels once
 * when the decoration is built.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TypeRowSpaceDecoration extends RecyclerView.ItemDecoration {
    public int offset = com.blankj.utilcode.util.SizeUtils.dp2px(10.0f);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Writes only rect.right; left, top and bottom stay as passed, so items get no vertical
        // spacing from here.
        rect.right = this.offset;
    }

    public TypeRowSpaceDecoration(MediaFilterDialog mediaFilterDialog) {
    }
}

/*
 * Spaces RecyclerView items horizontally by giving each one a right offset taken from the w_14
 * dimension resource.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.MediaDetailActivity;

public class DetailSourceSpacingDecoration extends RecyclerView.ItemDecoration {
    public int rightOffset;

    public DetailSourceSpacingDecoration(MediaDetailActivity context) {
        // Resolved once in the constructor from the activity's resources; the cast truncates the
        // float pixel size toward zero.
        rightOffset = (int) context.getResources().getDimension(R.dimen.w_14);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.right = rightOffset;
    }
}

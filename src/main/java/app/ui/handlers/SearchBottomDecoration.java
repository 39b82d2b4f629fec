/*
 * Adds a bottom gap below each search list item, taken from a dimension resource.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.SearchActivity;

public class SearchBottomDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public SearchBottomDecoration(SearchActivity activity) {
        // The w_20 dimension is read once and cut to whole pixels by the cast to int.
        this.offset = (int)activity.getResources().getDimension(R.dimen.w_20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = this.offset;
    }
}

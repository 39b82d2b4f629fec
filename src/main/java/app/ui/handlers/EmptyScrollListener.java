/*
 * An item listener for TvRecyclerView that ignores the activity it is given and does nothing when
 * an item is selected.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.view.TvRecyclerView;

public class EmptyScrollListener extends TvRecyclerView.OnItemListener {
    public EmptyScrollListener(MediaDetailActivity activity) {

    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
}

/*
 * On each selection in a TvRecyclerView, points D-pad down from the selected item to the detail
 * screen's play list focus view; any failure getting that view is ignored.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.view.TvRecyclerView;

public class FocusDownScrollListener extends TvRecyclerView.OnItemListener {
    public final MediaDetailActivity activity;

    public FocusDownScrollListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        try {
            itemView.setNextFocusDownId(activity.binding.playRv.getFocusView().getId());
        } catch (Exception ignored) {
        }

    }
}

/*
 * On selection in a TvRecyclerView, sets D-pad up from the selected item to the group list's focus
 * view when that list is visible, otherwise to the play list's.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.view.TvRecyclerView;

public class FocusUpScrollListener extends TvRecyclerView.OnItemListener {
    public final MediaDetailActivity activity;

    public FocusUpScrollListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // Any exception, such as a missing focus view, leaves the up target unchanged.
        try {
            if (activity.binding.groupRv.getVisibility() == View.VISIBLE) {
                itemView.setNextFocusUpId(activity.binding.groupRv.getFocusView().getId());
            } else {
                itemView.setNextFocusUpId(activity.binding.playRv.getFocusView().getId());
            }
        } catch (Exception ignored) {
        }

    }
}

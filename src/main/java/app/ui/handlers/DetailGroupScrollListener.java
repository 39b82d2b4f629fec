/*
 * When a play item is selected, keeps the group list on the page of 20 that holds it and wires
 * D-pad focus from the item. Up goes to the first visible of the line list, the source list or the
 * player view. Down goes to the matching group item when groups are shown.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.view.TvRecyclerView;

public class DetailGroupScrollListener extends TvRecyclerView.OnItemListener {
    public final MediaDetailActivity activity;

    public DetailGroupScrollListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // play items are grouped 20 per page
        int groupIndex = position / 20;
        // Example: position 45 gives group 2. The group only changes when it differs and there are
        // more than 20 play items, so a single-page list never moves it.
        if (groupIndex != activity.groupAdapter.selectedPosition && activity.playAdapter.getItemCount() > 20) {
            activity.groupAdapter.setSelectedPosition(groupIndex);
        }

        try {
            if (activity.binding.lineRv.getVisibility() == View.VISIBLE) {
                itemView.setNextFocusUpId(activity.binding.lineRv.getFocusView().getId());
            } else if (activity.binding.sourceRv.getVisibility() == View.VISIBLE) {
                itemView.setNextFocusUpId(activity.binding.sourceRv.getFocusView().getId());
            } else {
                itemView.setNextFocusUpId(R.id.k_playView);
            }
            if (activity.binding.groupRv.getVisibility() == View.VISIBLE) {
                // The group item is looked up after a 100 ms delay; if its view is not laid out by
                // then, the down target is left unchanged.
                activity.handler.postDelayed(() -> {
                    // down from the episode goes to its group's item
                    try {
                        View groupView = activity.binding.groupRv.getLayoutManager().findViewByPosition(groupIndex);
                        if (groupView != null) itemView.setNextFocusDownId(groupView.getId());
                    } catch (Exception ignored) {
                    }
                }, 100L);
            }
        } catch (Exception ignored) {
        }

    }
}

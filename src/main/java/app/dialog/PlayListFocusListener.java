/*
 * Keeps episode focus tied to the other rows of PlayFilterDialog. When an episode gains focus, it
 * selects the matching group, points up-focus at the line list and points down-focus at that
 * group's item.
 */
package app.dialog;

import android.view.View;

import com.bralevio.v2.view.TvRecyclerView;

public class PlayListFocusListener extends TvRecyclerView.OnItemListener {

    public final PlayFilterDialog dialog;

    public PlayListFocusListener(PlayFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // 每 20 集为一组
        int groupIndex = position / 20;
        // Group size 20 must match refreshPlayList. The group is reselected only when it changed
        // and there are more than 20 episodes; for example, position 27 selects group 1.
        if(groupIndex != dialog.groupAdapter.selectedPosition && dialog.playAdapter.getItemCount() > 20){
            dialog.groupAdapter.setSelectedPosition(groupIndex);
        }
        try {
            itemView.setNextFocusUpId(dialog.binding.lineRv.getFocusView().getId());
            if(dialog.binding.playGroupRv.getVisibility() == View.VISIBLE){
                // The down link is set 100 ms later and only while the group row is shown; if that
                // group's view is not laid out, the link is left unset.
                dialog.handler.postDelayed(() -> {
                    // down from the episode goes to its group's item
                    try {
                        View groupView = dialog.binding.playGroupRv.getLayoutManager().findViewByPosition(groupIndex);
                        if (groupView != null) itemView.setNextFocusDownId(groupView.getId());
                    } catch (Exception ignored) {}
                }, 100L);
            }
        }catch (Exception ignored){}

    }
}

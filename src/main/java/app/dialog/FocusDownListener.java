package app.dialog;

import android.view.View;

import com.bralevio.v2.view.TvRecyclerView;

/**
 * Whenever an item is selected, its down-focus is pointed at playListRv's focused view. A missing
 * focus view is ignored.
 */
public class FocusDownListener extends TvRecyclerView.OnItemListener {
    public final PlayFilterDialog owner;

    public FocusDownListener(PlayFilterDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemSelected(TvRecyclerView recyclerView, View itemView, int position) {
        try {
            int viewId = owner.binding.playListRv.getFocusView().getId();
            itemView.setNextFocusDownId(viewId);
        } catch (Exception e) {
        }
    }
}

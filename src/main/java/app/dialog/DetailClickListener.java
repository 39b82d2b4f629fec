/*
 * Handles item clicks for the three lists of PlayFilterDialog, with kind picking the list. Each
 * case stores the clicked position as the adapter's selectedPosition, unselects the adapter's
 * saved selectedView and rebinds the clicked row. Choosing a line swaps media.play for that line's
 * items and refreshes the play list. Choosing an item reports it and closes the dialog. Choosing a
 * group scrolls the play list into that group of 20, then later points the clicked view's down
 * focus at it.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bralevio.v2.adapter.DetailGroupRvAdapter;
import com.bralevio.v2.adapter.DetailLineRvAdapter;
import com.bralevio.v2.adapter.DetailPlayRvAdapter;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.view.TvRecyclerView;

public final class DetailClickListener implements OnItemClickListener {
    /**
     * 0 acts on lineAdapter, 1 on playAdapter and any other value on groupAdapter.
     */
    public final int kind;
    public final PlayFilterDialog owner;

    public DetailClickListener(PlayFilterDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (this.kind) {
            case 0: {
                PlayFilterDialog dialog = this.owner;
                DetailLineRvAdapter lineAdapter = dialog.lineAdapter;
                lineAdapter.selectedPosition = position;
                View selectedView = lineAdapter.selectedView;
                // The view saved as selected is unselected by hand, since notifyItemChanged
                // rebinds only the clicked position.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                lineAdapter.notifyItemChanged(position);
                // position is used directly as an index into media.playList, so the line list and
                // playList must share one order.
                MediaDetailEntity.PlayListEntity playListEntity = (MediaDetailEntity.PlayListEntity) dialog.media.playList.get(position);
                dialog.media.play = playListEntity.list;
                // media.play and lineIndex are both set before refreshPlayList and the listener
                // run.
                dialog.lineIndex = position;
                dialog.refreshPlayList();
                dialog.listener.onPlayListSelected(playListEntity, position);
                return;
            }
            case 1: {
                PlayFilterDialog dialog = this.owner;
                MediaDetailEntity.PlayItemEntity playItemEntity = (MediaDetailEntity.PlayItemEntity) dialog.playAdapter.getItem(position);
                DetailPlayRvAdapter detailPlayRvAdapter = dialog.playAdapter;
                detailPlayRvAdapter.selectedPosition = position;
                View selectedView = detailPlayRvAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                detailPlayRvAdapter.notifyItemChanged(position);
                // the listener (the detail screen) keeps the history record: only it knows the
                // title's source and path, an episode id as its source could not reopen it
                dialog.listener.onPlayItemSelected(playItemEntity, position);
                // Dismisses only after the listener is told.
                dialog.dismiss();
                return;
            }
            default: {
                PlayFilterDialog dialog = this.owner;
                DetailGroupRvAdapter groupAdapter = dialog.groupAdapter;
                groupAdapter.selectedPosition = position;
                View selectedView = groupAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                groupAdapter.notifyItemChanged(position);
                // groups hold 20 items: keep the current play position if it lies inside the group, else use the group start
                int groupStart = position * 20;
                int current = dialog.playAdapter.selectedPosition;
                // E.g. group 1 starts at 20: current 25 stays 25 and current 5 becomes 20. Current
                // 45 passes this test, but the next one resets it to 20.
                int target = current > groupStart ? current : groupStart;
                if (current >= (position + 1) * 20) {
                    target = groupStart;
                }
                // target is reassigned above, so the lambda needs an effectively final copy.
                int scrollTarget = target;
                TvRecyclerView recyclerView = dialog.binding.playListRv;
                // post defers the selection until the message queue reaches it, after this click
                // handler has returned.
                recyclerView.post(() -> TvRecyclerView.selectPosition(recyclerView, scrollTarget, false));
                // The 300ms wait gives playListRv time to settle focus after the scroll. A missing
                // focus view is ignored.
                dialog.handler.postDelayed(() -> {
                    try {
                        view.setNextFocusDownId(dialog.binding.playListRv.getFocusView().getId());
                    } catch (Exception e) {
                    }
                }, 300L);
                return;
            }
        }
    }
}

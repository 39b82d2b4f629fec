/*
 * Item click handler for the detail screen's lists, with the constructor's mode choosing the list:
 * 0 source, 1 line, 2 play item, 3 group, and any other value search results. Each branch first
 * updates the activity's shared index and media fields and the adapter's selection, then calls
 * into the activity to reload, rebuild or play.
 */
package app.ui.handlers;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.adapter.DetailGroupRvAdapter;
import com.bralevio.v2.adapter.DetailLineRvAdapter;
import com.bralevio.v2.adapter.DetailPlayRvAdapter;
import com.bralevio.v2.adapter.DetailSourceRvAdapter;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.SourceSearchEntity;
import com.bralevio.v2.view.TvRecyclerView;

public final class MediaDetailItemClickListener implements OnItemClickListener {
    public final int mode;
    public final MediaDetailActivity activity;

    public MediaDetailItemClickListener(MediaDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.mode) {
            case 0 -> {
                MediaDetailActivity _this = this.activity;
                // Picking a new source resets the line to the first one before the detail is
                // reloaded.
                _this.lineIndex = 0;
                _this.sourceIndex = position;
                DetailSourceRvAdapter sourceAdapter = _this.sourceAdapter;
                // The same selection update appears in every list branch: store the new position,
                // clear the selected state of the previously selected view, then rebind only the
                // new row.
                sourceAdapter.selectedPosition = position;
                View selectedView = sourceAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                sourceAdapter.notifyItemChanged(position);
                SourceSearchEntity sourceData = (SourceSearchEntity) _this.sourceAdapter.getItem(position);
                // Name, source and url are copied from the chosen source before refreshSource and
                // loadDetail run, so both work on the new source.
                _this.mediaName = sourceData.name;
                _this.mediaSource = sourceData.source;
                _this.mediaUrl = sourceData.url;
                _this.refreshSource();
                _this.loadDetail();
            }
            case 1 -> {
                MediaDetailActivity _this = this.activity;
                _this.lineIndex = position;
                DetailLineRvAdapter lineAdapter = _this.lineAdapter;
                lineAdapter.selectedPosition = position;
                View selectedView = lineAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                lineAdapter.notifyItemChanged(position);
                // Switching lines replaces detail.play with that line's list before showPlayList
                // runs; position must be a valid index into detail.playList.
                MediaDetailEntity.PlayListEntity playListEntity = _this.detail.playList.get(position);
                _this.detail.play = playListEntity.list;
                _this.showPlayList();
            }
            case 2 -> {
                MediaDetailActivity _this = this.activity;
                MediaDetailEntity.PlayItemEntity playItemEntity = (MediaDetailEntity.PlayItemEntity) _this.playAdapter.getItem(position);
                DetailPlayRvAdapter playAdapter = _this.playAdapter;
                playAdapter.selectedPosition = position;
                View selectedView = playAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                playAdapter.notifyItemChanged(position);
                // The play record is saved with the current line and the clicked position before
                // playback starts.
                _this.savePlayRecord(_this.detail, _this.lineIndex, position);
                _this.playItem(playItemEntity, position);
            }
            case 3 -> {
                MediaDetailActivity _this = this.activity;
                DetailGroupRvAdapter groupAdapter = _this.groupAdapter;
                groupAdapter.selectedPosition = position;
                View selectedView = groupAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                groupAdapter.notifyItemChanged(position);
                // each group holds 20 play items; stay on the selected item if it is inside the group
                int playIndex = position * 20;
                int focusIndex = _this.playAdapter.selectedPosition;
                if (focusIndex > playIndex && focusIndex < (position + 1) * 20) {
                    playIndex = focusIndex;
                }

                // Copied into a separate local because the lambda needs an effectively final
                // value.
                int index = playIndex;
                TvRecyclerView playRv = _this.binding.playRv;
                // Posted to the play list's queue so the selection runs after the current work.
                playRv.post(() -> {
                    TvRecyclerView.selectPosition(playRv, index, false);
                });
                // After 300 ms, D-pad down from the clicked group item is pointed at the play
                // list's focus view; failures are ignored.
                _this.handler.postDelayed(() -> {
                    try {
                        view.setNextFocusDownId(_this.binding.playRv.getFocusView().getId());
                    } catch (Exception ignored) {
                    }
                }, 300L);
            }
            default -> {
                MediaDetailActivity _this = this.activity;
                MediaItemEntity item = (MediaItemEntity) _this.searchAdapter.getItem(position);
                _this.mediaName = item.name;
                _this.mediaSource = item.source;
                _this.mediaUrl = item.url;
                // A search result opens a different title, so the source list is hidden and
                // emptied and both indexes reset to 0 before loadDetail and searchSources run.
                _this.binding.sourceRv.setVisibility(View.GONE);
                DetailSourceRvAdapter sourceAdapter = _this.sourceAdapter;
                sourceAdapter.getData().clear();
                sourceAdapter.notifyDataSetChanged();
                _this.lineIndex = 0;
                _this.sourceIndex = 0;
                _this.loadDetail();
                _this.searchSources();
            }
        }
    }
}

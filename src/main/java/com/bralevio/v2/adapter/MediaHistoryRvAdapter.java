/*
 * Binds one watch-history entry per card, and reads the editMode flag each time a card is bound.
 */
package com.bralevio.v2.adapter;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.HistoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The watch history grid: title, source and episode; in edit mode every card shows its delete mark. */
public class MediaHistoryRvAdapter extends BaseQuickAdapter<HistoryEntity, BaseViewHolder> {
    /**
     * Read only in convert, so a change shows up only on cards that are bound again afterwards.
     */
    public boolean editMode;

    public MediaHistoryRvAdapter() {
        super(R.layout.item_media_history, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryEntity item) {
        holder.setText(R.id.tv_name, item.name);
        // playIndex is zero-based, so 0 shows as episode 1; a null source name is shown as empty
        // text.
        holder.setText(R.id.tv_progress, getContext().getString(R.string.history_progress,
                item.sourceName == null ? "" : item.sourceName, item.playIndex + 1));
        holder.setGone(R.id.tv_delete, !editMode);
    }
}

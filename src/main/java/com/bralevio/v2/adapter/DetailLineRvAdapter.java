/*
 * Binds each play line's name into the root TextView of the same tab layout used by the group,
 * episode and filter lists; the chosen line's position is held by SelectableAdapter.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.MediaDetailEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;

/** The play lines (线路) of a media, by name. */
public class DetailLineRvAdapter extends SelectableAdapter<MediaDetailEntity.PlayListEntity, BaseViewHolder> {

    public DetailLineRvAdapter() {
        super(R.layout.item_detail_tab);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, MediaDetailEntity.PlayListEntity item) {
        ((TextView) holder.itemView).setText(item.name);
    }
}

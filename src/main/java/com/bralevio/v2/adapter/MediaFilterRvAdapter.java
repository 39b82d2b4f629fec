/*
 * Binds each filter choice's name into the root TextView of the shared tab layout; the chosen
 * entry of the row is held by SelectableAdapter, not by this class.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.MediaFilterEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;

/** The choices of one filter row, by name. */
public class MediaFilterRvAdapter extends SelectableAdapter<MediaFilterEntity.FilterItemEntity, BaseViewHolder> {

    public MediaFilterRvAdapter() {
        super(R.layout.item_detail_tab);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, MediaFilterEntity.FilterItemEntity item) {
        ((TextView) holder.itemView).setText(item.name);
    }
}

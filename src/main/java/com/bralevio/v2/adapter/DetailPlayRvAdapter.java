/*
 * Binds each episode's name into the root TextView of the shared tab layout; SelectableAdapter
 * holds which episode is chosen, and this adapter only supplies the text for each row.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.MediaDetailEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;

/** The episodes of the chosen line, by name. */
public class DetailPlayRvAdapter extends SelectableAdapter<MediaDetailEntity.PlayItemEntity, BaseViewHolder> {

    public DetailPlayRvAdapter() {
        super(R.layout.item_detail_tab);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, MediaDetailEntity.PlayItemEntity item) {
        ((TextView) holder.itemView).setText(item.name);
    }
}

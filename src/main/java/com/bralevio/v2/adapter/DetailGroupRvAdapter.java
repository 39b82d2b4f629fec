/*
 * Binds each episode-group label into the root TextView of the shared tab layout; the chosen
 * group's position is held by SelectableAdapter, whose bindItem hook this overrides.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;

/** The episode groups ("第1-20集", ...). */
public class DetailGroupRvAdapter extends SelectableAdapter<String, BaseViewHolder> {

    public DetailGroupRvAdapter() {
        super(R.layout.item_detail_tab);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}

package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.SourceDefine;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;

/** The source filter of the search screen: one row per source definition, the chosen one selected. */
public class SearchSourceRvAdapter extends SelectableAdapter<SourceDefine, BaseViewHolder> {

    public SearchSourceRvAdapter() {
        // The root of item_search_source must be a TextView, because bindItem casts itemView to
        // one.
        super(R.layout.item_search_source);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, SourceDefine item) {
        ((TextView) holder.itemView).setText(item.name);
    }
}

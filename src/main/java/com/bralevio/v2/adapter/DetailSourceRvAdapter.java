package com.bralevio.v2.adapter;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SourceSearchEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;
import config.AppState;

/** The detail screen's row of sources that hold the same title; each shows its source's name. */
public class DetailSourceRvAdapter extends SelectableAdapter<SourceSearchEntity, BaseViewHolder> {

    public DetailSourceRvAdapter() {
        super(R.layout.item_detail_source);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, SourceSearchEntity item) {
        // A source with no definition shows its raw key instead of a name, so unknown sources
        // still get a label.
        SourceDefine define = AppState.getSourceDefine(item.source);
        holder.setText(R.id.tv_name, define != null ? define.name : item.source);
    }
}

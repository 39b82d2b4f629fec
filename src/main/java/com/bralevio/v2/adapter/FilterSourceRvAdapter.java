/*
 * Binds each configured source into the root TextView of the source-menu item, looking up its
 * display name in AppState's definitions each time a row is bound.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SourceDefine;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.list.SelectableAdapter;
import config.AppState;

/** The sources of the source menu: the name of the source's definition, else its key. */
public class FilterSourceRvAdapter extends SelectableAdapter<SourceConfig, BaseViewHolder> {

    public FilterSourceRvAdapter() {
        super(R.layout.item_filter_source);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, SourceConfig item) {
        // With no definition for the key, or a definition whose name is null, the raw source key
        // is shown instead.
        SourceDefine define = AppState.getSourceDefine(item.source);
        ((TextView) holder.itemView).setText(define != null && define.name != null ? define.name : item.source);
    }
}

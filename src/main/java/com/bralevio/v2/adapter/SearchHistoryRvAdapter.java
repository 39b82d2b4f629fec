/*
 * Binds each stored search string into the root TextView of the keyword item layout;
 * SearchActivity refills the list through setList whenever it loads suggestions.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The keyword list of the search screen: earlier searches. */
public class SearchHistoryRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryRvAdapter() {
        super(R.layout.item_search_keyword, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}

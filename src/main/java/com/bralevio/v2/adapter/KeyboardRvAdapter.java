/*
 * Binds each key string into the root TextView of the key layout; the adapter starts with no data,
 * and SearchActivity gives it one string per key.
 */
package com.bralevio.v2.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The keys of the search screen's on-screen keyboard. */
public class KeyboardRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KeyboardRvAdapter() {
        super(R.layout.item_search_key, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}

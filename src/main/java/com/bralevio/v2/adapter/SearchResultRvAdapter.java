/*
 * Binds each result's name and state and has Glide load its cover into iv_pic. Implementing
 * LoadMoreModule is what lets SearchActivity call getLoadMoreModule() to register its next-page
 * listener.
 */
package com.bralevio.v2.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.model.MediaItemEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The search results, page by page (load-more at the end of the list). */
public class SearchResultRvAdapter extends BaseQuickAdapter<MediaItemEntity, BaseViewHolder> implements LoadMoreModule {

    public SearchResultRvAdapter() {
        super(R.layout.item_search_result, null);
    }

    /** Drops all results. */
    public void clear() {
        // setList with null leaves the adapter holding an empty list rather than a null one.
        setList(null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaItemEntity item) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_state, item.state);
        Glide.with(getContext()).load(item.image).into((ImageView) holder.getView(R.id.iv_pic));
    }
}

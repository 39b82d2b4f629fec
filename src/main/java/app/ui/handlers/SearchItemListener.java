/*
 * Item click and load-more handler for the search screen, with mode choosing the list: 0 on-screen
 * keyboard keys, 1 history entries, 2 source filters, and any other value search results. Each
 * searching branch sets keyword, page or source on the activity before calling search().
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.activity.SearchActivity;
import com.bralevio.v2.adapter.SearchSourceRvAdapter;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.SourceDefine;

public final class SearchItemListener implements OnItemClickListener, OnLoadMoreListener {
    public final int mode;
    public final SearchActivity activity;

    public SearchItemListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.mode) {
            case 0 -> {
                SearchActivity _this = this.activity;
                String item = (String) _this.keyboardAdapter.getItem(position);
                // The key's text is appended to the current input, then the cursor moves to the
                // end and suggestions load for the new text.
                String newText = _this.searchEdit.getText().toString() + item;
                if (!TextUtils.isEmpty(newText)) {
                    _this.searchEdit.setText(newText);
                    _this.searchEdit.setSelection(newText.length());
                    _this.loadSuggestions(newText);
                }
            }
            case 1 -> {
                SearchActivity _this = this.activity;
                // A history entry fills the input and is searched from page 1.
                _this.keyword = (String) _this.historyAdapter.getItem(position);
                _this.page = 1;
                _this.searchEdit.setText(_this.keyword);
                _this.search();
            }
            case 2 -> {
                SearchActivity _this = this.activity;
                // Choosing a source stores its id, moves the highlight and restarts the current
                // keyword's search at page 1.
                _this.source = ((SourceDefine) _this.sourceAdapter.getItem(position)).source;
                SearchSourceRvAdapter sourceAdapter = _this.sourceAdapter;
                sourceAdapter.selectedPosition = position;
                View selectedView = sourceAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                sourceAdapter.notifyItemChanged(position);
                _this.page = 1;
                _this.search();
            }
            default -> {
                SearchActivity _this = this.activity;
                MediaItemEntity item = (MediaItemEntity) _this.searchAdapter.getItem(position);
                // Opens the detail screen with the result's source, its url as path, and its name
                // as extras.
                _this.startActivity(new Intent(_this.activity, MediaDetailActivity.class).putExtra(
                        "source",
                        item.source
                ).putExtra("path", item.url).putExtra("name", item.name));
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load more advances to the next page before searching; the other branches set page back
        // to 1.
        ++this.activity.page;
        this.activity.search();
    }
}

package app.ui.handlers;

import android.content.Context;

import com.bralevio.v2.activity.SearchActivity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.SourceDefine;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResponseCallback;
import config.AppState;

/**
 * Fills SearchActivity's result adapter from one page of search results.
 */
public class SearchResultCallback extends ResponseCallback<MediaItemEntity> {
    public final SearchActivity activity;

    public SearchResultCallback(SearchActivity activity, Context context, Class type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // A response can arrive after the activity has stopped being alive. Its views are then
        // left untouched.
        if(!this.activity.alive) {
            return;
        }
        this.activity.hideLoading();
    }

    @Override
    public void onListSuccess(List<MediaItemEntity> arr, boolean hasMore) {
        if(!this.activity.alive) {
            return;
        }
        this.activity.hideLoading();
        this.activity.searchAdapter.getLoadMoreModule().loadMoreComplete();
        ArrayList<MediaItemEntity> results = new ArrayList<>();
        if(arr != null && arr.size() > 0) {
            for(MediaItemEntity data: arr) {
                // Every item's source must be known to AppState, because the returned definition is
                // dereferenced without a check. Each item is copied so that state can carry a
                // label with the source's name.
                SourceDefine source = AppState.getSourceDefine(data.source);
                MediaItemEntity copy = new MediaItemEntity();
                copy.source = data.source;
                copy.state = "来源：" + source.name;
                copy.name = data.name;
                copy.url = data.url;
                copy.image = data.image;

                results.add(copy);
            }

            // The first non-empty page replaces the adapter contents and later pages are appended.
            // firstPage is cleared only here, so an empty response leaves it set.
            if(this.activity.firstPage) {
                this.activity.firstPage = false;
                this.activity.searchAdapter.setNewInstance(results);
                // Runs 200 ms after the first page has been handed to the adapter: focuses the first result.
                this.activity.handler.postDelayed(() -> this.activity.binding.resultRv.setSelection(0, true), 200L);
            }
            else {
                this.activity.searchAdapter.addData(results);
            }
        }

        // Ends paging once the backend has no more pages.
        if(!hasMore) {
            this.activity.searchAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
}

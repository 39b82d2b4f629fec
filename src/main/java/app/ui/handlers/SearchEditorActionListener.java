/*
 * Editor action handler for the search input. A non-empty input becomes the keyword and starts a
 * search from page 1, returning true so the action counts as handled; an empty input returns false
 * so default handling goes on. Both mode branches behave the same.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bralevio.v2.activity.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Starts true and is cleared only for empty input; actionId and event are not checked, so
        // any editor action triggers a search.
        boolean ret = true;
        switch (this.mode) {
            case 0:
                {
                    SearchActivity _this = this.activity;
                    String searchText = _this.searchEdit.getText().toString();
                    if (TextUtils.isEmpty(searchText)) {
                        ret = false;
                    } else {
                        _this.keyword = searchText;
                        _this.page = 1;
                        _this.search();
                    }

                    return ret;
                }
            default:
                {
                    SearchActivity _this = this.activity;
                    String searchText = _this.searchEdit.getText().toString();
                    if (TextUtils.isEmpty(searchText)) {
                        ret = false;
                    } else {
                        _this.keyword = searchText;
                        _this.page = 1;
                        _this.search();
                    }

                    return ret;
                }
        }
    }
}

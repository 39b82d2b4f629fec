/*
 * Click handler for the search screen's buttons, with mode selecting the action. Mode 0 clears the
 * input, 1 starts a search from page 1, 2 shows the local web server's code dialog, 3 clears the
 * input and the results, and any other mode removes the last character.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.bralevio.v2.activity.SearchActivity;

import app.dialog.ServerCodeDialog;
import app.server.LocalWebServer;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                SearchActivity _this = this.activity;
                _this.searchEdit.setText("");
            }
            case 1 -> {
                SearchActivity _this = this.activity;
                String searchText = _this.searchEdit.getText().toString();
                // Empty input does nothing, so this button never runs a search with a blank
                // keyword.
                if (!TextUtils.isEmpty(searchText)) {
                    _this.keyword = searchText;
                    _this.page = 1;
                    _this.search();
                }
            }
            case 2 -> {
                // Starting the server (if not yet running) sets webUrl.
                LocalWebServer.getInstance();
                (LocalWebServer.dialog = new ServerCodeDialog(this.activity.activity, LocalWebServer.webUrl + "&type=2")).show();
            }
            case 3 -> {
                SearchActivity _this = this.activity;
                _this.searchEdit.setText("");
                _this.searchAdapter.clear();
                _this.updateViews();
            }
            default -> {
                SearchActivity _this = this.activity;
                String searchText = _this.searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchText)) {
                    // Example: abc becomes ab and suggestions load for ab. Removing the only
                    // character leaves an empty string, which is still passed to loadSuggestions.
                    String newText = searchText.substring(0, searchText.length() - 1);
                    _this.searchEdit.setText(newText);
                    _this.loadSuggestions(newText);
                } else {
                    _this.searchAdapter.clear();
                    _this.updateViews();
                }
            }
        }
    }
}

/*
 * Watches the search box text and switches the search screen's views on its contents; only
 * afterTextChanged does any work.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bralevio.v2.activity.SearchActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With empty text, the clear button is hidden but keeps its layout space (INVISIBLE), the
        // results view is removed from layout (GONE), and the default view is shown.
        if(TextUtils.isEmpty(s.toString())) {
            this.activity.clearView.setVisibility(View.INVISIBLE);
            this.activity.resultView.setVisibility(View.GONE);
            this.activity.defaultView.setVisibility(View.VISIBLE);
        }
        else {
            // With non-empty text, only the clear button changes; the results and default views
            // are left as they are.
            this.activity.clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

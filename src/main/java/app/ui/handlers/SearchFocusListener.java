/*
 * When a search item is selected, links its left focus to the view that currently holds focus in
 * the activity's left panel.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.SearchActivity;
import com.bralevio.v2.view.TvRecyclerView;

public class SearchFocusListener extends TvRecyclerView.OnItemListener {
    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView recyclerView, View view, int position) {
        // Any exception, such as a missing panel or focus view, is caught and dropped, and the
        // item's left-focus target stays as it was.
        try {
            view.setNextFocusLeftId(this.activity.leftPanel.getFocusView().getId());
        }
        catch(Exception e) {
        }
    }
}

/*
 * Inflates the search layout and resolves each of its views once by id, failing at once when one
 * is absent. inflate creates the tree without a parent and passes its LinearLayout root to the
 * private constructor, which fills the public fields through find. getRoot then returns the tree
 * for setContentView, as SearchActivity does.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/activity_search.xml. */
public final class ActivitySearchBinding {
    private final LinearLayout rootView;
    public final EditText searchEdit;
    public final View clearView;
    public final TvRecyclerView keyboardRv;
    public final TextView tvClear;
    public final TextView tvDelete;
    public final TextView tvSearch;
    public final TextView tvPhone;
    public final TvRecyclerView keywordRv;
    public final TvRecyclerView sourceRv;
    public final TvRecyclerView resultRv;
    /**
     * Typed as TextView here, while SearchActivity keeps it in a plain View field for showing and
     * hiding.
     */
    public final TextView defaultView;

    private ActivitySearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup throws on a missing id, so a layout missing any of these views stops the
        // screen at inflate time instead of failing later.
        searchEdit = find(rootView, R.id.search_edit);
        clearView = find(rootView, R.id.clear_view);
        keyboardRv = find(rootView, R.id.keyboard_rv);
        tvClear = find(rootView, R.id.tv_clear);
        tvDelete = find(rootView, R.id.tv_delete);
        tvSearch = find(rootView, R.id.tv_search);
        tvPhone = find(rootView, R.id.tv_phone);
        keywordRv = find(rootView, R.id.keyword_rv);
        sourceRv = find(rootView, R.id.source_rv);
        resultRv = find(rootView, R.id.result_rv);
        defaultView = find(rootView, R.id.default_view);
    }

    /**
     * Looks among the root's descendants; the thrown message names the missing id's resource name
     * so the layout can be matched to the failure.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * The root is inflated without a parent, so its XML layout params are dropped, and the cast
     * requires the layout's root element to be a LinearLayout.
     */
    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding((LinearLayout) inflater.inflate(R.layout.activity_search, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

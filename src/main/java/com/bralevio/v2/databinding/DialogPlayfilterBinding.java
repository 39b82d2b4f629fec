/*
 * Inflates the play filter layout and binds its line, episode and episode-group lists; it also
 * hosts find, the strict lookup shared with the filter menu binding.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/dialog_playfilter.xml: the line, episode and episode-group lists. */
public final class DialogPlayfilterBinding {
    private final LinearLayout rootView;
    public final TvRecyclerView lineRv;
    public final TvRecyclerView playListRv;
    public final TvRecyclerView playGroupRv;

    private DialogPlayfilterBinding(LinearLayout rootView, TvRecyclerView lineRv, TvRecyclerView playListRv,
                                    TvRecyclerView playGroupRv) {
        this.rootView = rootView;
        this.lineRv = lineRv;
        this.playListRv = playListRv;
        this.playGroupRv = playGroupRv;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPlayfilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_playfilter, parent, false);
        // Arguments are evaluated left to right, so when several ids are missing the error names
        // the first of lineRv, playListRv, playGroupRv.
        return new DialogPlayfilterBinding((LinearLayout) root, find(root, R.id.lineRv),
                find(root, R.id.playListRv), find(root, R.id.playGroupRv));
    }

    /**
     * The view type comes from the assignment target; a view of another type surfaces as
     * ClassCastException where the result is assigned.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Fails during construction and names the resource, instead of leaving a null field to
            // break later.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}

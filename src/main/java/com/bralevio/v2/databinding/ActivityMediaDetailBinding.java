/*
 * Inflates the detail layout and looks up each view once by id, failing at once when one is
 * absent. inflate builds the tree with no parent and passes its root, which must be a
 * LinearLayout, to the private constructor. The constructor fills every public field through find,
 * and getRoot returns the tree for the activity to show.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.view.DetailPlayerView;
import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/activity_media_detail.xml: the player, the title info, its buttons and lists. */
public final class ActivityMediaDetailBinding {
    private final LinearLayout rootView;
    public final DetailPlayerView playerView;
    public final TextView tvName;
    public final TextView tvSource;
    public final TextView tvActor;
    public final TextView btnPlay;
    public final TextView btnDesc;
    public final TvRecyclerView sourceRv;
    public final TvRecyclerView lineRv;
    public final TvRecyclerView playRv;
    public final TvRecyclerView groupRv;
    public final TvRecyclerView searchRv;

    private ActivityMediaDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order; the first missing id throws, so the fields after it are
        // never assigned.
        this.playerView = find(rootView, R.id.k_playView);
        this.tvName = find(rootView, R.id.tvName);
        this.tvSource = find(rootView, R.id.tvSource);
        this.tvActor = find(rootView, R.id.tvActor);
        this.btnPlay = find(rootView, R.id.btnPlay);
        this.btnDesc = find(rootView, R.id.btnDesc);
        this.sourceRv = find(rootView, R.id.sourceRv);
        this.lineRv = find(rootView, R.id.lineRv);
        this.playRv = find(rootView, R.id.playRv);
        this.groupRv = find(rootView, R.id.groupRv);
        this.searchRv = find(rootView, R.id.searchRv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMediaDetailBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root's own layout params from the XML are not
        // applied, and the cast fails unless the layout's root element is a LinearLayout.
        return new ActivityMediaDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_media_detail, null, false));
    }

    /**
     * Searches the root's descendants by id; a missing view throws NullPointerException with the
     * id's resource name, so a layout that lost a view fails as soon as it is inflated.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Inflates the home layout and finds its filter icon, six menu texts and the module list once, for
 * MainMediaContainerFragment to wire up.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/fragment_main_media_container.xml (the home). */
public final class FragmentMainMediaContainerBinding {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final TextView tvMenuSearch;
    public final TextView tvMenuSource;
    public final TextView tvMenuLogin;
    public final TextView tvMenuDevice;
    public final TextView tvMenuApp;
    public final TextView tvMenuPublic;
    public final TvRecyclerView moduleRv;

    private FragmentMainMediaContainerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // View.findViewById also checks the root itself and returns null for an absent id, so any
        // field may be null; nothing here verifies them, unlike the find helper used by the filter
        // bindings.
        this.iconView = rootView.findViewById(R.id.icon_view);
        this.tvMenuSearch = rootView.findViewById(R.id.tv_menu_search);
        this.tvMenuSource = rootView.findViewById(R.id.tv_menu_source);
        this.tvMenuLogin = rootView.findViewById(R.id.tv_menu_login);
        this.tvMenuDevice = rootView.findViewById(R.id.tv_menu_device);
        this.tvMenuApp = rootView.findViewById(R.id.tv_menu_app);
        this.tvMenuPublic = rootView.findViewById(R.id.tv_menu_public);
        this.moduleRv = rootView.findViewById(R.id.module_rv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMainMediaContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; the root comes back unattached, and the fragment
        // returns it from onCreateView.
        View root = inflater.inflate(R.layout.fragment_main_media_container, parent, false);
        return new FragmentMainMediaContainerBinding((LinearLayout) root);
    }
}

/*
 * Inflates the filter menu layout and looks up five row layouts, their five lists and a holder
 * view through the shared find helper. MainMediaContainerFragment fills each list and hides a row
 * whose list comes back empty.
 */
package com.bralevio.v2.databinding;

import static com.bralevio.v2.databinding.DialogPlayfilterBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevio.v2.R;
import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/dialog_media_filter_menu.xml: five filter rows, each a label and a list. */
public final class DialogMediaFilterMenuBinding {
    private final LinearLayout rootView;
    public final View holderView;
    public final View layoutType;
    public final View layoutClassify;
    public final View layoutArea;
    public final View layoutYear;
    public final View layoutSort;
    public final TvRecyclerView typeRv;
    public final TvRecyclerView classifyRv;
    public final TvRecyclerView areaRv;
    public final TvRecyclerView yearRv;
    public final TvRecyclerView sortRv;

    private DialogMediaFilterMenuBinding(LinearLayout root) {
        rootView = root;
        // find throws NullPointerException naming the missing id, so a built binding has every
        // field non-null; lookups run in this order and the first missing id is the one reported.
        holderView = find(root, R.id.holder_view);
        layoutType = find(root, R.id.layoutType);
        layoutClassify = find(root, R.id.layoutClassify);
        layoutArea = find(root, R.id.layoutArea);
        layoutYear = find(root, R.id.layoutYear);
        layoutSort = find(root, R.id.layoutSort);
        typeRv = find(root, R.id.typeRv);
        classifyRv = find(root, R.id.classifyRv);
        areaRv = find(root, R.id.areaRv);
        yearRv = find(root, R.id.yearRv);
        sortRv = find(root, R.id.sortRv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMediaFilterMenuBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not applied.
        return new DialogMediaFilterMenuBinding((LinearLayout) inflater.inflate(R.layout.dialog_media_filter_menu, null, false));
    }
}

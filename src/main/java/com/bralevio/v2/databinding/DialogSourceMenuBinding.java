/*
 * Holds the source menu dialog's source list and holder view, passed in already found.
 */
package com.bralevio.v2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.bralevio.v2.view.TvRecyclerView;

/** View binding of res/layout/dialog_source_menu.xml (built by SourceMenuDialog.createContentView). */
public final class DialogSourceMenuBinding {
    public final TvRecyclerView filterSourceRv;
    public final View holderView;

    /**
     * No checks: null arguments become null fields.
     */
    public DialogSourceMenuBinding(LinearLayout rootView, TvRecyclerView filterSourceRv, View holderView) {
        this.filterSourceRv = filterSourceRv;
        this.holderView = holderView;
    }
}

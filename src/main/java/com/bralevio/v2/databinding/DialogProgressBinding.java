package com.bralevio.v2.databinding;

import android.widget.LinearLayout;
import com.github.ybq.android.spinkit.SpinKitView;

/** View binding of res/layout/dialog_progress.xml; the dialog finds the views and builds it. */
public final class DialogProgressBinding {
    public final SpinKitView spinKit;

    /**
     * Holds the spinner view as passed in.
     */
    public DialogProgressBinding(LinearLayout rootView, SpinKitView spinKit) {
        this.spinKit = spinKit;
    }
}

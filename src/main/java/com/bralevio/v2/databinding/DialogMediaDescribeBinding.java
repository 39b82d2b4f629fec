package com.bralevio.v2.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_media_describe.xml; the dialog finds the views and builds it. */
public final class DialogMediaDescribeBinding {
    public final LinearLayout container;
    public final TextView tvDescribe;

    /**
     * Holds the views as passed in. Nothing here checks them for null.
     */
    public DialogMediaDescribeBinding(LinearLayout rootView, LinearLayout container, TextView tvDescribe) {
        this.container = container;
        this.tvDescribe = tvDescribe;
    }
}

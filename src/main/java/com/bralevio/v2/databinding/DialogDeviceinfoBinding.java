package com.bralevio.v2.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_deviceinfo.xml; the dialog finds the views and builds it. */
public final class DialogDeviceinfoBinding {
    public final TextView tvClose;
    public final TextView tvContent;
    public final TextView tvCopy;

    /**
     * Holds the views the caller passes in. No lookup or null check happens here.
     */
    public DialogDeviceinfoBinding(LinearLayout rootView, TextView tvClose, TextView tvContent, TextView tvCopy, TextView tvTitle) {
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvCopy = tvCopy;
    }
}

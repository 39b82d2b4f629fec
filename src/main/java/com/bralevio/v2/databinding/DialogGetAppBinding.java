package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_get_app.xml; the dialog finds the views and builds it. */
public final class DialogGetAppBinding {
    public final LinearLayout rootView;
    public final ImageView ivQrcode;
    public final TextView tvTitle;

    public DialogGetAppBinding(LinearLayout rootView, ImageView ivQrcode, TextView tvTitle) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
        this.tvTitle = tvTitle;
    }
}

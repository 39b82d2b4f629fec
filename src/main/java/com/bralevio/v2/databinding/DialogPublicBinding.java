package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_public.xml; the dialog finds the views and builds it. */
public final class DialogPublicBinding {
    public final ImageView ivQrcode;
    public final TextView title;

    /**
     * Holds the QR image and title as passed in, unchecked.
     */
    public DialogPublicBinding(LinearLayout rootView, ImageView ivQrcode, TextView title) {
        this.ivQrcode = ivQrcode;
        this.title = title;
    }
}

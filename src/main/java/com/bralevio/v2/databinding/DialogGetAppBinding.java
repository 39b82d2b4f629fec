package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_get_app.xml; the dialog finds the views and builds it. */
public final class DialogGetAppBinding {
    public final ImageView ivQrcode;

    /**
     * Holds the QR image view as passed in, unchecked.
     */
    public DialogGetAppBinding(LinearLayout rootView, ImageView ivQrcode, TextView tvTitle) {
        this.ivQrcode = ivQrcode;
    }
}

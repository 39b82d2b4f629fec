package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/** View binding of res/layout/dialog_server_code.xml; the dialog finds the views and builds it. */
public final class DialogServerCodeBinding {
    public final ImageView ivQrcode;

    /**
     * Holds the QR image view as passed in.
     */
    public DialogServerCodeBinding(LinearLayout rootView, ImageView ivQrcode) {
        this.ivQrcode = ivQrcode;
    }
}

/*
 * Holds the login dialog's QR image, loading bar and title, passed in after they were found
 * elsewhere.
 */
package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of res/layout/dialog_login.xml; the dialog finds the views and builds it. */
public final class DialogLoginBinding {
    public final ImageView ivQrcode;
    public final ProgressBar loadingProgress;
    public final TextView tvTitle;

    /**
     * Only stores what it is given; there is no lookup or null check, so a null view stays null.
     */
    public DialogLoginBinding(LinearLayout rootView, ImageView ivQrcode, ProgressBar loadingProgress, TextView tvTitle) {
        this.ivQrcode = ivQrcode;
        this.loadingProgress = loadingProgress;
        this.tvTitle = tvTitle;
    }
}

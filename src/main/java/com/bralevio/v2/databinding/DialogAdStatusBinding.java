/*
 * Inflates the ad status dialog layout and looks up its four child views once, keeping them in
 * public fields for the dialog to use.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.bralevio.v2.R;

/** View binding of res/layout/dialog_ad_status.xml. */
public final class DialogAdStatusBinding {
    private final LinearLayout rootView;
    public final ImageView ivQrcode;
    public final ProgressBar loadingProgress;
    public final TextView tvPhoneBtn;
    public final TextView tvTitle;

    private DialogAdStatusBinding(LinearLayout root) {
        rootView = root;
        // findChildViewById searches only below the root and returns null when an id is absent, so
        // each field may be null and no error is raised here.
        ivQrcode = ViewBindings.findChildViewById(root, R.id.iv_qrcode);
        loadingProgress = ViewBindings.findChildViewById(root, R.id.loading_progress);
        tvPhoneBtn = ViewBindings.findChildViewById(root, R.id.tvPhoneBtn);
        tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
    }

    public static DialogAdStatusBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are ignored.
        return new DialogAdStatusBinding((LinearLayout) inflater.inflate(R.layout.dialog_ad_status, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

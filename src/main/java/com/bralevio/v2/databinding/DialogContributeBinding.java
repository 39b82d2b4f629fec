/*
 * Inflates the contribute dialog layout and finds its QR image, pay-type icon, loading bar, pay
 * button text and tip text in one pass.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.bralevio.v2.R;

/** View binding of res/layout/dialog_contribute.xml. */
public final class DialogContributeBinding {
    private final LinearLayout rootView;
    public final ImageView ivQrcode;
    public final ImageView ivPayType;
    public final ProgressBar loadingProgress;
    public final TextView openPayButton;
    public final TextView payTipText;

    private DialogContributeBinding(LinearLayout root) {
        rootView = root;
        // Lookups return null for absent ids rather than throwing, so any of these five fields may
        // be null and must be checked before use.
        ivQrcode = ViewBindings.findChildViewById(root, R.id.iv_qrcode);
        ivPayType = ViewBindings.findChildViewById(root, R.id.iv_pay_type);
        loadingProgress = ViewBindings.findChildViewById(root, R.id.loading_progress);
        openPayButton = ViewBindings.findChildViewById(root, R.id.open_pay_button);
        payTipText = ViewBindings.findChildViewById(root, R.id.pay_tip_text);
    }

    public static DialogContributeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only and the root is returned unattached; a root that is
        // not a LinearLayout throws ClassCastException.
        View root = inflater.inflate(R.layout.dialog_contribute, parent, false);
        return new DialogContributeBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

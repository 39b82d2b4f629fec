/*
 * Inflates the bind dialog layout and finds its QR image view, the only child it keeps.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.bralevio.v2.R;

/** View binding of res/layout/dialog_bind.xml. */
public final class DialogBindBinding {
    private final LinearLayout rootView;
    public final ImageView ivQrcode;

    private DialogBindBinding(LinearLayout root) {
        rootView = root;
        // Null if the layout lacks iv_qrcode; no error is raised.
        ivQrcode = ViewBindings.findChildViewById(root, R.id.iv_qrcode);
    }

    public static DialogBindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; the root is returned unattached.
        View root = inflater.inflate(R.layout.dialog_bind, parent, false);
        return new DialogBindBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Inflates the error dialog layout and finds its content text and right-hand button text once.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.bralevio.v2.R;

/** View binding of res/layout/dialog_app_error.xml. */
public final class DialogAppErrorBinding {
    private final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView tvRight;

    private DialogAppErrorBinding(LinearLayout root) {
        rootView = root;
        // A missing id leaves the field null rather than failing, so code using tvContent or
        // tvRight must expect null.
        tvContent = ViewBindings.findChildViewById(root, R.id.tv_content);
        tvRight = ViewBindings.findChildViewById(root, R.id.tvRight);
    }

    public static DialogAppErrorBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new DialogAppErrorBinding((LinearLayout) inflater.inflate(R.layout.dialog_app_error, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Inflates the update dialog layout and finds its title, content, two button texts and progress
 * bar once, so the dialog can change them later.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.bralevio.v2.R;

/** View binding of res/layout/dialog_appupdate.xml; tvRight is the download button. */
public final class DialogAppupdateBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvLeft;
    public final TextView tvRight;
    public final ProgressBar progressbar;

    private DialogAppupdateBinding(LinearLayout root) {
        rootView = root;
        // Each lookup returns null for an absent id instead of throwing, so code using these
        // fields needs null checks.
        tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
        tvContent = ViewBindings.findChildViewById(root, R.id.tv_content);
        tvLeft = ViewBindings.findChildViewById(root, R.id.tvLeft);
        tvRight = ViewBindings.findChildViewById(root, R.id.tvRight);
        progressbar = ViewBindings.findChildViewById(root, R.id.progressbar);
    }

    public static DialogAppupdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params for the root; the root comes back unattached, and a
        // root that is not a LinearLayout throws ClassCastException.
        View root = inflater.inflate(R.layout.dialog_appupdate, parent, false);
        return new DialogAppupdateBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

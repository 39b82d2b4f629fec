/*
 * Holds the system tips dialog's image, title, content and two button texts, as found and passed
 * in by the dialog.
 */
package com.bralevio.v2.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_system_tips.xml; the dialog finds the views and builds it. */
public final class DialogSystemTipsBinding {
    public final ImageView ivImage;
    public final TextView tvContent;
    public final TextView tvLeft;
    public final TextView tvRight;
    public final TextView tvTitle;

    /**
     * Assigns each argument to its field with no lookup or null check.
     */
    public DialogSystemTipsBinding(LinearLayout rootView, ImageView ivImage, TextView tvContent, TextView tvLeft,
                                   TextView tvRight, TextView tvTitle) {
        this.ivImage = ivImage;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
}

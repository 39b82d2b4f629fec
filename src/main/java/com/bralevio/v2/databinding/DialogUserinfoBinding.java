/*
 * Holds the user info dialog's avatar, content text and the bind, close and logout button texts,
 * passed in by the dialog.
 */
package com.bralevio.v2.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

/** View binding of res/layout/dialog_userinfo.xml; the dialog finds the views and builds it. */
public final class DialogUserinfoBinding {
    public final CircleImageView ivAvstar;
    public final TextView tvBind;
    public final TextView tvClose;
    public final TextView tvContent;
    public final TextView tvLogout;

    /**
     * Stores the avatar and four text views with no lookup or null check.
     */
    public DialogUserinfoBinding(LinearLayout rootView, CircleImageView ivAvstar, TextView tvBind, TextView tvClose, TextView tvContent, TextView tvLogout, TextView tvTitle) {
        this.ivAvstar = ivAvstar;
        this.tvBind = tvBind;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvLogout = tvLogout;
    }
}

/*
 * Holds the play setting dialog's content column, hold view, shadow and scroll container, handed
 * in after the views were found.
 */
package com.bralevio.v2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_playsetting.xml (built by PlaySettingDialog.createContentView). */
public final class DialogPlaysettingBinding {
    public final LinearLayout dialogContent;
    public final View dialogHoldView;
    public final View dialogShadow;
    public final LinearLayout scrollContaner;

    /**
     * Stores the given views as they are, with no lookup or null check.
     */
    public DialogPlaysettingBinding(LinearLayout rootView, LinearLayout dialogContent, View dialogHoldView,
                                    View dialogShadow, LinearLayout scrollContaner, TextView tvTiltle) {
        this.dialogContent = dialogContent;
        this.dialogHoldView = dialogHoldView;
        this.dialogShadow = dialogShadow;
        this.scrollContaner = scrollContaner;
    }
}

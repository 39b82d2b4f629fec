package com.bralevio.v2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of res/layout/dialog_playsetting.xml (built by PlaySettingDialog.createContentView). */
public final class DialogPlaysettingBinding {
    private final LinearLayout rootView;
    public final LinearLayout dialogContent;
    public final View dialogHoldView;
    public final View dialogShadow;
    public final LinearLayout scrollContaner;
    public final TextView tvTiltle;

    public DialogPlaysettingBinding(LinearLayout rootView, LinearLayout dialogContent, View dialogHoldView,
                                    View dialogShadow, LinearLayout scrollContaner, TextView tvTiltle) {
        this.rootView = rootView;
        this.dialogContent = dialogContent;
        this.dialogHoldView = dialogHoldView;
        this.dialogShadow = dialogShadow;
        this.scrollContaner = scrollContaner;
        this.tvTiltle = tvTiltle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

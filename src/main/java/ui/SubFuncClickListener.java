package ui;

import android.view.View;
import android.widget.LinearLayout;

/** Opens a setting row's option list, or closes it when it is open. */
public class SubFuncClickListener implements View.OnClickListener {
    private final LinearLayout subFuncWrap;

    public SubFuncClickListener(LinearLayout subFuncWrap) {
        this.subFuncWrap = subFuncWrap;
    }

    @Override
    public void onClick(View v) {
        // Anything but VISIBLE, INVISIBLE included, opens the list; closing uses GONE so the
        // closed list takes no space in the row.
        subFuncWrap.setVisibility(subFuncWrap.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

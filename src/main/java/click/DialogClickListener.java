package click;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog when its view is tapped.
 */
public class DialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

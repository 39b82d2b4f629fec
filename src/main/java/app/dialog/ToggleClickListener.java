/*
 * Flips one stored boolean per click and mirrors it on two text views: mode 0 drives autoSource,
 * and every other mode drives autoPlayer.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import config.AppState;
import store.ConfigStore;

// mode 0：自动换源开关；其他：自动内核开关
public final class ToggleClickListener implements View.OnClickListener {

    public final TextView titleView;
    public final TextView checkView;
    public final int mode;

    public ToggleClickListener(TextView tvTitle, TextView tvCheck, int mode) {
        this.mode = mode;
        this.titleView = tvTitle;
        this.checkView = tvCheck;
    }

    @Override
    public final void onClick(View v) {
        // Each click reads the current value from AppState and stores the opposite in ConfigStore,
        // so a second click toggles back only if AppState reflects the stored value.
        switch (this.mode) {
            case 0:
                if (AppState.isAutoSource()) {
                    ConfigStore.put("autoSource", Boolean.FALSE);
                    this.titleView.setText("自动换源");
                    this.checkView.setText("");
                } else {
                    ConfigStore.put("autoSource", Boolean.TRUE);
                    // When enabled, the title ends in a full-width space and the check view shows
                    // a check mark; when disabled, the check is cleared and the space dropped.
                    this.titleView.setText("自动换源　");
                    this.checkView.setText("√");
                }

                // Returning here keeps case 0 from falling into the autoPlayer branch.
                return;
            case 1:
            default:
                if (AppState.isAutoPlayer()) {
                    ConfigStore.put("autoPlayer", Boolean.FALSE);
                    this.titleView.setText("自动内核");
                    this.checkView.setText("");
                } else {
                    ConfigStore.put("autoPlayer", Boolean.TRUE);
                    this.titleView.setText("自动内核　");
                    this.checkView.setText("√");
                }

        }
    }
}

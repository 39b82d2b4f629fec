/*
 * Runs one of two launcher actions, chosen by kind: kind 0 marks the startup delay as done and
 * rechecks whether the app can start, and any other kind shows an error dialog.
 */
package app.ui.handlers;

import com.bralevio.v2.activity.LauncherActivity;

import app.dialog.AppErrorDialog;

public final class LauncherActionRunnable implements Runnable {
    public final LauncherActivity activity;
    public final int kind;

    public LauncherActionRunnable(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The flag is set before checkStart so that the check sees the delay as finished.
                this.activity.delayFinished = true;
                this.activity.checkStart();
                break;
            }
            default: {
                // Built on the activity's context field.
                new AppErrorDialog(this.activity.context).show();
            }
        }
    }
}

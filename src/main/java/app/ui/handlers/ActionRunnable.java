/*
 * Runs one of three actions on an activity, chosen by the action code. Code 0 removes the stored
 * user and posts a USER_LOGIN_OUT event, code 1 dismisses the activity's progress dialog if there
 * is one, and any other code sets the activity's ready flag.
 */
package app.ui.handlers;

import com.bralevio.v2.activity.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import app.dialog.ProgressDialog;
import app.event.AppEvent;
import store.ConfigStore;

public final class ActionRunnable implements Runnable {
    public final AbstractActivity activity;
    public final int action;

    public ActionRunnable(AbstractActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Throws NullPointerException when no activity was given, even though the rest of
                // this branch does not use it.
                Objects.requireNonNull(this.activity);
                ConfigStore.remove("user");
                EventBus.getDefault().post(new AppEvent("USER_LOGIN_OUT"));
                return;
            case 1:
                ProgressDialog progressDialog = this.activity.progressDialog;
                // A null dialog is passed over without error.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    return;
                }
                return;
            default:
                this.activity.ready = true;
                return;
        }
    }
}

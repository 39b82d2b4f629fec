/*
 * Handles the response to the launcher's system-config request and marks the config step done for
 * the activity's start check.
 */
package app.ui.handlers;

import android.content.Context;

import com.bralevio.v2.activity.LauncherActivity;
import com.bralevio.v2.model.SystemConfig;

import app.callback.ResponseCallback;
import config.AppState;
import store.ConfigStore;

public class LauncherConfigCallback extends ResponseCallback {
    public final LauncherActivity activity;

    public LauncherConfigCallback(LauncherActivity activity, Context context, Class type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // On failure, startup goes on only when a config is already stored; with no stored config,
        // configLoaded stays false.
        if(AppState.getSystemConfig() != null) {
            this.activity.configLoaded = true;
            this.activity.checkStart();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        SystemConfig config = (SystemConfig)obj;
        // The new config is saved before checkStart runs, so the check can read it.
        ConfigStore.put("systemConfig", config);
        this.activity.configLoaded = true;
        this.activity.checkStart();
    }
}

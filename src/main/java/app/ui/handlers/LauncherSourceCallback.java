/*
 * Handles the launcher's source definition response. Success saves the list to ConfigStore, then
 * marks sources loaded and calls checkStart on the launcher.
 */
package app.ui.handlers;

import android.content.Context;

import com.bralevio.v2.activity.LauncherActivity;
import com.bralevio.v2.model.SourceDefine;

import java.util.List;

import app.callback.ResponseCallback;
import config.AppState;
import store.ConfigStore;

public class LauncherSourceCallback extends ResponseCallback<SourceDefine> {
    public final LauncherActivity activity;

    public LauncherSourceCallback(LauncherActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // A failed request still lets startup go on if source definitions are already available;
        // otherwise sourceLoaded stays false and checkStart is not called.
        if (AppState.getSourceDefines() != null) {
            activity.sourceLoaded = true;
            activity.checkStart();
        }
    }

    @Override
    public void onListSuccess(List<SourceDefine> data, boolean hasMore) {
        // Stored before checkStart() so later screens read the fresh list.
        ConfigStore.put("sourceDefine", data);
        activity.sourceLoaded = true;
        activity.checkStart();
    }
}

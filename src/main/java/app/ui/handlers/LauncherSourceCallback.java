package app.ui.handlers;

import android.content.Context;

import com.bralevio.v2.activity.LauncherActivity;
import com.bralevio.v2.model.SourceDefine;

import java.util.List;

import network.ListCallback;
import store.AppState;
import store.ConfigStore;

public class LauncherSourceCallback extends ListCallback<SourceDefine> {
    public final LauncherActivity activity;

    public LauncherSourceCallback(LauncherActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    /**
     * A failed load still lets the launcher continue when source definitions are already held in
     * AppState; with none, the activity is left waiting.
     */
    @Override
    public void onLoadFailed(int code, String message) {
        if (AppState.getSourceDefines() != null) {
            activity.sourceLoaded = true;
            activity.proceed();
        }
    }

    @Override
    public void onLoadSuccess(List<SourceDefine> data, boolean responseModified) {
        // Stored before proceed() so later screens read the fresh list.
        ConfigStore.put("sourceDefine", data);
        activity.sourceLoaded = true;
        activity.proceed();
    }
}

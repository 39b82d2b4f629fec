/*
 * When the first launcher request succeeds, its result is taken as a URL string and requested in
 * turn.
 */
package app.ui.handlers;

import android.content.Context;

import com.bralevio.v2.activity.LauncherActivity;

import app.callback.ResponseCallback;

public class LauncherSiteCallback extends ResponseCallback {
    public final LauncherActivity activity;

    public LauncherSiteCallback(LauncherActivity activity, Context context, Class type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The second request is handed to a MainSiteCallback, which reaches the activity through
        // this callback's activity field.
        com.lib.net.NetClient.request((String)obj, null, new MainSiteCallback(this, this.activity.context, String.class));
    }
}

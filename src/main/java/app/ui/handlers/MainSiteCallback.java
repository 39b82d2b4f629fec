/*
 * Handles the main-site list request, stores the parsed list and makes sure a default source is
 * stored, then marks the site step done for the launcher's start check.
 */
package app.ui.handlers;

import android.content.Context;

import com.google.gson.Gson;
import com.bralevio.v2.model.MainSiteEntity;
import com.bralevio.v2.model.SourceConfig;

import java.util.Iterator;

import app.callback.ResponseCallback;
import config.AppState;
import store.ConfigStore;

public class MainSiteCallback extends ResponseCallback {
    public final LauncherSiteCallback callback;

    public MainSiteCallback(LauncherSiteCallback callback, Context context, Class type) {
        super(context, type);
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // On failure, the previously stored main site is used, and startup goes on only when one
        // exists.
        if(AppState.getMainSite() != null) {
            if(AppState.getDefaultSource() == null) {
                // Picks the first site; an empty site list would make get(0) throw.
                ConfigStore.put("defaultSource", AppState.getMainSite().sites.get(0));
            }

            this.callback.activity.siteLoaded = true;
            this.callback.activity.checkStart();
        }
    }

    @Override
    public void onResponse(String s, int id) {
        // The body is parsed with Gson and stored before the default source is checked against the
        // new list.
        MainSiteEntity entity = new Gson().fromJson(s, MainSiteEntity.class);
        ConfigStore.put("mainSite", entity);
        if(AppState.getDefaultSource() != null) {
            // Keep the stored default source only if the new site list still contains it
            Iterator<SourceConfig> iter = entity.sites.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    // The end of the list was reached with no match, so the first site replaces
                    // the stored default: a stored "b" with a new list of "a" and "c" becomes "a".
                    ConfigStore.put("defaultSource", entity.sites.get(0));
                    break;
                }

                if(iter.next().source.equals(AppState.getDefaultSource().source)) {
                    break;
                }
            }
        }
        else {
            ConfigStore.put("defaultSource", entity.sites.get(0));
        }

        // Runs after the default source has been settled on both branches.
        this.callback.activity.siteLoaded = true;
        this.callback.activity.checkStart();
    }
}

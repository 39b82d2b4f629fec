package source;

import com.bralevio.v2.model.MainSiteEntity;
import com.bralevio.v2.model.SourceConfig;

import java.util.ArrayList;
import java.util.List;

import config.AppState;
import store.ConfigStore;

/** The sources the app holds: the ones added from a phone ("userSite") first, then the main site's. */
public class SourceProvider {

    public static List<SourceConfig> getSources() {
        // A new list, so adding the main site's entries leaves the stored list object as it was.
        // Nothing is deduplicated: a source in both lists appears twice.
        List<SourceConfig> sources = new ArrayList<>(ConfigStore.get("userSite", new ArrayList<SourceConfig>()));
        MainSiteEntity mainSite = AppState.getMainSite();
        if (mainSite != null && mainSite.sites != null) {
            sources.addAll(mainSite.sites);
        }
        return sources;
    }
}

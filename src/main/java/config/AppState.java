/*
 * Gives typed access to stored settings and config through ConfigStore, with a default when a key
 * is unset, plus device facts read from the app's Configuration. Source definitions are also
 * cached in a concurrent map that each getSourceDefine call rebuilds from the stored list. Play
 * history is kept as one stored list that each save rewrites whole.
 */
package config;

import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MainSiteEntity;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SpiderEntity;
import com.bralevio.v2.model.SystemConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import store.ConfigStore;

/** The app's state, read from and written to ConfigStore keys. */
public class AppState {
    /** Source definitions by their source key, kept in step with the stored "sourceDefine" list. */
    public static final ConcurrentHashMap<String, SourceDefine> sources = new ConcurrentHashMap<>();

    public static SystemConfig getSystemConfig() {
        return ConfigStore.get("systemConfig", null);
    }

    public static List<SourceDefine> getSourceDefines() {
        return ConfigStore.get("sourceDefine", null);
    }

    /**
     * Each call refreshes the cache from the stored list before the lookup: stored [a, b] over a
     * cache of {a, c} leaves {a, b}. Entries with no source key are skipped, and when two share a
     * key the later one wins.
     */
    public static SourceDefine getSourceDefine(String source) {
        Set<String> keys = new HashSet<>();
        List<SourceDefine> defines = getSourceDefines();
        if (defines != null) {
            for (SourceDefine define : defines) {
                if (define.source != null) {
                    sources.put(define.source, define);
                    keys.add(define.source);
                }
            }
        }
        // Drops cached keys that are no longer stored; with no stored list keys is empty and the
        // whole cache is cleared.
        sources.keySet().retainAll(keys);
        // A null source returns null here because ConcurrentHashMap.get throws on a null key.
        return source == null ? null : sources.get(source);
    }

    public static SpiderEntity getSpiderConfig() {
        return ConfigStore.get("spiderConfig", null);
    }

    public static MainSiteEntity getMainSite() {
        return ConfigStore.get("mainSite", null);
    }

    public static SourceConfig getDefaultSource() {
        return ConfigStore.get("defaultSource", null);
    }

    /** Configuration.ORIENTATION_*: 2 is landscape. */
    public static int getDisplayMode() {
        return Utils.getApp().getResources().getConfiguration().orientation;
    }

    /** Configuration.UI_MODE_TYPE_*: 1 is a phone or tablet, 4 a television. */
    public static int getDeviceType() {
        // The mask keeps only the type bits of uiMode and drops the night-mode bits.
        return Utils.getApp().getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }

    public static boolean isPaid() {
        return ConfigStore.get("paid", Boolean.FALSE);
    }

    public static void setPaid(boolean paid) {
        ConfigStore.put("paid", paid);
    }

    public static int getSkipStart() {
        return ConfigStore.get("skipStart", 0);
    }

    public static int getSkipEnd() {
        return ConfigStore.get("skipEnd", 0);
    }

    public static int getPlayerType() {
        return ConfigStore.get("playerType", 0);
    }

    public static void setPlayerType(int type) {
        ConfigStore.put("playerType", type);
    }

    public static boolean isAutoSource() {
        return ConfigStore.get("autoSource", Boolean.FALSE);
    }

    public static boolean isAutoPlayer() {
        return ConfigStore.get("autoPlayer", Boolean.FALSE);
    }

    /** Newest first; an earlier entry of the same media (name and source) is replaced. */
    public static void saveHistory(HistoryEntity history) {
        List<HistoryEntity> list = ConfigStore.get("history", new ArrayList<>());
        List<HistoryEntity> kept = new ArrayList<>();
        kept.add(history);
        for (HistoryEntity old : list) {
            // An old entry is dropped only when both name and source match: saving (A, s1) over
            // [(A, s2), (A, s1)] gives [new (A, s1), (A, s2)].
            if (!(Objects.equals(old.name, history.name) && Objects.equals(old.source, history.source))) {
                kept.add(old);
            }
        }
        // The rebuilt list is written back whole in one put.
        ConfigStore.put("history", kept);
    }
}

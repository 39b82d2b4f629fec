/*
 * Finishes a module.jar download for SpiderConfigCallback and runs its onReady whether the
 * download succeeds or fails.
 */
package app.spider;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bralevio.v2.model.SpiderEntity;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import logger.AppLogger;
import okhttp3.Call;
import store.ConfigStore;

public class SpiderDownloadCallback extends FileCallBack {
    public final SpiderConfigCallback configCallback;
    public final SpiderEntity entity;

    public SpiderDownloadCallback(SpiderConfigCallback configCallback,String dir, String name, SpiderEntity entity) {
        super(dir, name);
        this.configCallback = configCallback;
        this.entity = entity;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        AppLogger.log("Spider","main spider download error =>"+e.getMessage());
        // On failure the jar bundled in the app's assets is copied into files/module so onReady
        // still has a module to load.
        ResourceUtils.copyFileFromAssets("jar/module.jar", PathUtils.getInternalAppFilesPath() + "/module/module.jar");
        // spiderVersion is not stored on this path, so the next configuration check still sees a
        // newer version and downloads again.
        configCallback.onReady.run();
    }

    @Override
    public void onResponse(File file, int i) {
        AppLogger.log("Spider","main spider download ok!");
        // Stored only after success, making the version check in SpiderConfigCallback reflect what
        // is actually on disk.
        ConfigStore.put("spiderVersion", entity.version);
        configCallback.onReady.run();
    }
}

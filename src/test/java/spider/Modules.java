package spider;

import static org.junit.Assert.assertTrue;
import static testing.BackendRule.await;

import android.os.Looper;

import com.blankj.utilcode.util.PathUtils;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SpiderEntity;
import com.bralevio.v2.model.SystemConfig;
import com.lib.net.NetClient;

import java.io.File;
import java.util.List;

import app.callback.ResponseCallback;
import app.spider.FormatBridge;
import app.spider.JarLoaderManager;
import app.spider.SpiderConfigCallback;
import app.spider.SpiderInitializer;
import app.spider.SpiderLoader;
import app.spider.SpiderProxy;
import app.spider.TrdSpiderDownloader;
import callback.DataCallback;
import store.ConfigStore;

/** The launcher's part for the spider tests: configs from the stand-in backend, the module jars ready. */
class Modules {
    static String dir() {
        return PathUtils.getInternalAppFilesPath() + "/module";
    }

    /** Statics outlive a test: forget the last test's loaders. */
    static void reset() {
        JarLoaderManager.instance = null;
        SpiderProxy.instances.clear();
        SpiderLoader.loaders.clear();
        TrdSpiderDownloader.pendingUrls.clear();
    }

    /** Fetches path and stores the answer under key (a list as a list). */
    static void store(String path, String key, Class<?> type) throws InterruptedException {
        boolean[] done = {false};
        NetClient.get(path, null, new ResponseCallback(IApplication.instance, type) {
            @Override
            public void onSuccess(Object data) {
                ConfigStore.put(key, data);
                done[0] = true;
            }

            @Override
            public void onListSuccess(List list, boolean hasMore) {
                ConfigStore.put(key, list);
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** The spider config through SpiderConfigCallback until onReady. */
    static void spiderConfig() throws InterruptedException {
        boolean[] ready = {false};
        NetClient.get("/system/spider", null, new SpiderConfigCallback(IApplication.instance, SpiderEntity.class,
                () -> ready[0] = true, dir()));
        await(() -> ready[0]);
    }

    /** Everything ready: configs, sources, module.jar (Init run, FormatBridge on it) and spider.jar. */
    static void ready() throws Exception {
        reset();
        store("/system/config", "systemConfig", SystemConfig.class);
        store("/system/source", "sourceDefine", SourceDefine.class);
        spiderConfig();
        await(() -> new File(dir(), "spider.jar").exists() && TrdSpiderDownloader.pendingUrls.isEmpty());
        SpiderInitializer.initTrd();
        FormatBridge.loader = JarLoaderManager.getInstance().loadJarFile("module.jar", "", "", true);
        FormatBridge.formatClass = FormatBridge.loader.loadClass("com.bralevio.trd.format.DataFormat");
    }

    /** What a task delivered, and whether on the main thread. */
    static class Result implements DataCallback {
        boolean done;
        boolean onMain;
        Object data;
        List list;
        boolean hasMore;

        @Override
        public void onResult(Object data) {
            this.data = data;
            finish();
        }

        @Override
        public void onListResult(List list, boolean hasMore) {
            this.list = list;
            this.hasMore = hasMore;
            finish();
        }

        private void finish() {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Result await() throws InterruptedException {
            testing.BackendRule.await(() -> done);
            assertTrue(onMain);
            return this;
        }
    }
}

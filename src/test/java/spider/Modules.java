/*
 * Helpers that bring the app's spider setup to a known state against the backend BackendRule
 * starts. They put configs into ConfigStore, run the spider config through SpiderConfigCallback,
 * wait for the jars, and collect what a callback delivers. Every wait goes through
 * BackendRule.await, which idles the main looper so that callbacks posted there can run. ready
 * chains the steps in order, so the configs and sources are stored before the spider config, and
 * the jars exist before initTrd and FormatBridge use them.
 */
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
import java.util.function.Consumer;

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
    /**
     * The module directory in the app's internal files, where module.jar and spider.jar are
     * written; the same path is handed to SpiderConfigCallback.
     */
    static String dir() {
        return PathUtils.getInternalAppFilesPath() + "/module";
    }

    static File file(String name) {
        return new File(dir(), name);
    }

    /** Waits for the spider jar that the spider config asked for. */
    static void spiderJar() throws InterruptedException {
        // Waits for pendingUrls to empty as well, so no download is still running when the test
        // goes on.
        await(() -> file("spider.jar").exists() && TrdSpiderDownloader.pendingUrls.isEmpty());
    }

    /** statics outlive a test */
    static void reset() {
        // JarLoaderManager, SpiderProxy, SpiderLoader and TrdSpiderDownloader keep their state in
        // statics, so without this the loaders cached by an earlier test would be reused.
        JarLoaderManager.instance = null;
        SpiderProxy.instances.clear();
        SpiderLoader.loaders.clear();
        TrdSpiderDownloader.pendingUrls.clear();
    }

    /**
     * Fetches path and stores the answer under key, as an object or as a list depending on which
     * callback fires; it returns once either has run.
     */
    static void store(String path, String key, Class<?> type) throws InterruptedException {
        // A one-element array, so that the callback can set the flag and await can read it.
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
        // onReady sets the flag; a failed module download still fires it, as ModuleDownloadTest
        // expects.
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
        spiderJar();
        SpiderInitializer.initTrd();
        // FormatBridge is pointed at module.jar's own loader and its DataFormat class, which the
        // module spiders use for formatting.
        FormatBridge.loader = JarLoaderManager.getInstance().loadJarFile("module.jar", "", "", true);
        FormatBridge.formatClass = FormatBridge.loader.loadClass("com.bralevio.trd.format.DataFormat");
    }

    /** What a task delivered, and whether on the main thread. */
    static class Result implements DataCallback {
        boolean done, onMain, hasMore;
        Object data;
        List list;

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
            // Records which thread delivered the result, before done is set, so call can assert it
            // once the wait ends.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /** Runs a call and waits for what it delivers, on the main thread. */
    static Result call(Consumer<DataCallback> call) throws InterruptedException {
        Result result = new Result();
        call.accept(result);
        await(() -> result.done);
        assertTrue(result.onMain);
        return result;
    }
}

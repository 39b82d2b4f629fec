/*
 * Keeps one loader per source key. Each loader turns the source's jar into a live Spider object
 * and runs its search, detail and play calls on new threads. loadSpider reads the source
 * definition, picks its jar or the system-wide one, loads that jar through JarLoaderManager,
 * creates the named spider class and initializes it with the source's extra settings. Results come
 * back through the handler of the thread that created the loader.
 */
package app.spider;

import android.os.Handler;
import android.text.TextUtils;

import callback.DataCallback;

import com.github.catvod.crawler.Spider;
import com.google.gson.Gson;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SourceDefine;

import config.AppState;

import dalvik.system.DexClassLoader;

import java.util.concurrent.ConcurrentHashMap;

import logger.AppLogger;

public class SpiderLoader {

    public String key;
    public DexClassLoader classLoader;
    public Spider spider;
    public Handler handler;

    public static ConcurrentHashMap<String, SpiderLoader> loaders = new ConcurrentHashMap<>();

    public SpiderLoader(String key) {
        // A Handler built without arguments binds to the Looper of the constructing thread, so
        // construction needs a thread that has a Looper.
        this.handler = new Handler();
        this.key = key;
        loadSpider();
    }

    public static SpiderLoader forKey(String key) {
        SpiderLoader loader = loaders.get(key);
        if (loader == null) {
            synchronized (SpiderLoader.class) {
                loader = loaders.get(key);
                if (loader == null) {
                    loader = new SpiderLoader(key);
                    loaders.put(key, loader);
                }
            }
        }
        // A loader whose earlier load returned early or failed has no spider, so each lookup tries
        // again, which may start another download.
        if (loader.spider == null) {
            loader.loadSpider();
        }
        return loader;
    }

    public final void initSpider() {
        SpiderInitializer.initTrd();
        SpiderInitializer.initSpider(classLoader);
        try {
            SourceDefine define = AppState.getSourceDefine(key);
            SourceDefine.ExtraEntity extra = new Gson().fromJson(define.extra, SourceDefine.ExtraEntity.class);
            // extra is itself JSON; when it parses to null, the spider gets an empty ext string.
            String ext = extra == null ? "" : extra.trdExt;
            this.spider.init(IApplication.instance, ext);
        } catch (Exception e) {
            AppLogger.error("CatSpider", "init=> " + e.getMessage());
            e.printStackTrace();
        }
    }

    /** The spider's search for keyword, through FormatBridge: onListResult(items, hasMore). */
    public void mediaSearch(String keyword, DataCallback callback) {
        new Thread(new SpiderCallTask(this, keyword, callback, 2)).start();
    }

    /** onResult(MediaDetailEntity), through FormatBridge */
    public void mediaDetails(String mediaId, DataCallback callback) {
        new Thread(new SpiderCallTask(this, mediaId, callback, 1)).start();
    }

    /** onResult(MediaPlayEntity) for an episode id of the detail */
    public void play(String mediaId, DataCallback callback) {
        new Thread(new SpiderCallTask(this, mediaId, callback, 0)).start();
    }

    public final void loadSpider() {
        SourceDefine define = AppState.getSourceDefine(key);
        if (define != null) {
            try {
                String trdSpider = AppState.getSystemConfig().trdSpider;
                if (!TextUtils.isEmpty(define.jar)) trdSpider = define.jar;
                // Example: "a/b/x.jar;md5; ab12" gives jarUrl "a/b/x.jar", md5 "ab12" after trim,
                // and fileName "x.jar". Without the separator, md5 is empty. The full string,
                // suffix included, is passed on as the download url.
                String[] arr = trdSpider.split(";md5;");
                String jarUrl = arr[0];
                String md5 = arr.length > 1 ? arr[1].trim() : "";
                String fileName = jarUrl.substring(jarUrl.lastIndexOf("/") + 1);
                classLoader = JarLoaderManager.getInstance().loadJar(fileName, trdSpider, md5);
                if (classLoader == null) return;
                // spiderApi "csp_Foo" names the class com.github.catvod.spider.Foo; replace
                // removes every "csp_" in the name, not only a leading one.
                String className = define.spiderApi.replace("csp_", "");
                Class<?> clazz = classLoader.loadClass("com.github.catvod.spider." + className);
                this.spider = (Spider) clazz.newInstance();
                this.initSpider();
            } catch (Exception e) {
                AppLogger.error("CatSpider", "load=> " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

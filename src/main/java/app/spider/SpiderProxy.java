/*
 * Keeps one proxy per source key and forwards media requests to a plugin class loaded from
 * module.jar. The class name is the key in upper case under com.bralevio.trd.spider, so key "abc"
 * loads class ABC; it is instantiated and given the application and the source definition as JSON.
 * getInstance creates proxies under a lock and retries loading while spiderClass is null. Each
 * request method starts a new thread running a task object that gets this proxy and the callback;
 * the numeric argument selects which request the task makes.
 */
package app.spider;

import android.content.Context;
import android.os.Handler;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SourceDefine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import logger.AppLogger;
import config.AppState;

public class SpiderProxy {
    public String key;
    /**
     * Shared by all threads; entries are never removed in this class.
     */
    public static ConcurrentHashMap<String, SpiderProxy> instances=new ConcurrentHashMap<>();
    public Class spiderClass;
    public Object spiderInstance;
    /**
     * Bound to the looper of the constructing thread; building a proxy on a thread without a
     * Looper throws.
     */
    public Handler handler=new Handler();

    public SpiderProxy(String key) {
        this.key = key;
        initSpider();
    }

    public static SpiderProxy getInstance(String key) {
        // Unlocked fast lookup, then a second lookup under the lock so two threads cannot both
        // create a proxy for the same key.
        SpiderProxy spider = instances.get(key);
        if (spider == null) {
            synchronized (SpiderProxy.class) {
                spider=instances.get(key);
                if (spider==null) {
                    spider=new SpiderProxy(key);
                    instances.put(key,spider);
                }
            }
        }
        // retry loading if the spider class could not be loaded earlier
        if (spider.spiderClass==null)
            spider.initSpider();
        return spider;
    }

    public final void initSpider() {
        // Without a source definition nothing is loaded and spiderClass stays null, so the next
        // getInstance tries again.
        SourceDefine sourceDefine = AppState.getSourceDefine(key);
        if (sourceDefine != null) {
            try {
                spiderClass = JarLoaderManager.getInstance().loadJarFile("module.jar","","",true).loadClass("com.bralevio.trd.spider." + key.toUpperCase());
                // Needs a public no-argument constructor; if init then fails, spiderClass is
                // already set and no retry happens.
                spiderInstance=spiderClass.newInstance();
                Method mInit = spiderClass.getMethod("init", Context.class,String.class);
                mInit.setAccessible(true);
                mInit.invoke(spiderInstance, IApplication.instance,new Gson().toJson(sourceDefine));
            }catch (Exception e) {
                logError("init=> ", e);
            }
        }
    }

    public boolean supportsMethod(String method) {
        try {
            Method hasMethod = spiderClass.getMethod("hasMethod", String.class);
            hasMethod.setAccessible(true);
            // A null spiderClass or a null answer ends in an exception that is caught, so the
            // result is false.
            return (Boolean) hasMethod.invoke(spiderInstance, method);
        }catch (Exception e) {
            logError("checkMethod=> ", e);
        }
        return false;
    }

    /** One page of the media of a category, narrowed by the other filters: onListResult(items, hasMore). */
    public void list(String category, String area, String year, String sort, String lang, String letter, int page, DataCallback callback) {
        // A new thread per call; nothing here limits or cancels concurrent requests.
        new Thread(new ListTask(this, category, area, year, sort, lang, letter, page, callback)).start();
    }

    /** One page of the media matching keyword: onListResult(items, hasMore). */
    public void mediaSearch(int page, String keyword, DataCallback callback) {
        new Thread(new SearchTask(this, page, keyword, callback)).start();
    }

    /** onResult(MediaDetailEntity) */
    public void mediaDetails(String mediaId, DataCallback callback) {
        // Mode 0 asks for details; play uses the same task with mode 1.
        new Thread(new MediaRequestTask(this, mediaId, callback, 0)).start();
    }

    /** onResult(MediaPlayEntity) for an episode id of the detail */
    public void play(String mediaId, DataCallback callback) {
        new Thread(new MediaRequestTask(this, mediaId, callback, 1)).start();
    }

    /** The home rows: onResult(MediaSeriesEntity) */
    public void teleplay(DataCallback callback) {
        // The task codes are 0 teleplay, 1 movie, 2 fun, 3 filter, 4 banner, 5 cartoon and 6
        // login, not in the order of these methods.
        new Thread(new ModuleFetchTask(this, callback, 0)).start();
    }

    public void movie(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 1)).start();
    }

    public void fun(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 2)).start();
    }

    public void cartoon(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 5)).start();
    }

    /** onListResult(List<MediaFilterEntity.FilterItemEntity>, false) */
    public void filter(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 3)).start();
    }

    /** onListResult(List<MediaItemEntity>, false) */
    public void banner(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 4)).start();
    }

    /** onResult(TrdLoginEntity) */
    public void trdLogin(DataCallback callback) {
        new Thread(new ModuleFetchTask(this, callback, 6)).start();
    }

    public final void logError(String key,Exception e) {
        // The wrapper's own message is usually null, so the exception thrown inside the plugin is
        // logged instead; a stack trace is printed only for other failures.
        if (e instanceof InvocationTargetException){
            InvocationTargetException ite=(InvocationTargetException) e;
            AppLogger.error("KuSpider",key+ite.getTargetException().toString());
        }else {
            AppLogger.error("KuSpider",key+e.getMessage());
            e.printStackTrace();
        }
    }

}

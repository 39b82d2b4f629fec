package app.spider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SourceDefine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import logger.AppLogger;
import store.AppState;

public class SpiderProxy {
    public String key;
    public static ConcurrentHashMap<String, SpiderProxy> instances=new ConcurrentHashMap<>();
    public Class spiderClass;
    public Object spiderInstance;
    public Handler handler=new Handler();

    public SpiderProxy(String key) {
        this.key = key;
        initSpider();
    }

    public static SpiderProxy getInstance(String key) {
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
        SourceDefine sourceDefine = AppState.getSourceDefine(key);
        if (sourceDefine != null) {
            try {
                spiderClass = JarLoaderManager.getInstance().loadJarFile("module.jar","","",true).loadClass("com.bralevio.trd.spider." + key.toUpperCase());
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
            Method m1 = spiderClass.getMethod("hasMethod", String.class);
            m1.setAccessible(true);
            return (Boolean) m1.invoke(spiderInstance, method);
        }catch (Exception e) {
            logError("checkMethod=> ", e);
        }
        return false;
    }

    public final void logError(String key,Exception e) {
        if (e instanceof InvocationTargetException){
            InvocationTargetException ite=(InvocationTargetException) e;
            AppLogger.error("KuSpider",key+ite.getTargetException().toString());
        }else {
            AppLogger.error("KuSpider",key+e.getMessage());
            e.printStackTrace();
        }
    }

}

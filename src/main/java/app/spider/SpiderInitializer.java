/*
 * Calls static initialization entry points of loaded plugin jars by reflection, passing the
 * application. initTrd loads the Init class from module.jar and calls init(Context, String) with
 * the configuration text. initSpider works on a loader given by the caller and picks a path by
 * trdInitType: for "v2" it writes the application into Application-typed fields of the object
 * returned by a static get(); otherwise it calls a static init(Context). Exceptions inside the
 * reflection blocks are logged and swallowed.
 */
package app.spider;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SpiderEntity;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import config.AppState;

public class SpiderInitializer  {

    public static void initTrd() {
        try {
            DexClassLoader jarLoader = JarLoaderManager.getInstance().loadJarFile("module.jar", "", "", true);
            Class<?> initClass = jarLoader.loadClass("com.bralevio.trd.Init");
            if (initClass != null) {
                SpiderEntity entity = AppState.getSpiderConfig();
                Method init = initClass.getMethod("init", Context.class,String.class);
                // The null receiver means init must be static; a null spider configuration throws
                // here and is caught.
                init.invoke(null, IApplication.instance,entity.config);
            }
        } catch (Exception e) {
            Log.e("TTT","trdInit => " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void initSpider(DexClassLoader jarLoader) {
        SpiderEntity entity = AppState.getSpiderConfig();
        if ("v2".equals(entity.trdInitType)) {
            try {
                Class<?> initClass = jarLoader.loadClass("com.github.catvod.spider.Init");
                if (initClass != null) {
                    Field[] fields = initClass.getDeclaredFields();
                    // inject the application into the singleton's Application field
                    for (Field field : fields) {
                        field.setAccessible(true);
                        // Only fields declared exactly as Application match; a field typed as
                        // Context or a subclass is left alone.
                        if (field.getType().equals(Application.class)) {
                            // get is looked up and called once per matching field; for a static
                            // field the instance passed to set is ignored.
                            Method get=initClass.getMethod("get");
                            Object instance = get.invoke(null);
                            field.set(instance, IApplication.instance);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("TTT","spiderInit => " + e.getMessage());
                e.printStackTrace();
            }
            // The v2 path returns here so init(Context) is not also called.
            return;
        }
        try {
            Class<?> initClass = jarLoader.loadClass("com.github.catvod.spider.Init");
            if (initClass != null) {
                Method init = initClass.getMethod("init", Context.class);
                init.invoke(null, IApplication.instance);
            }
        } catch (Exception e) {
            Log.e("TTT","spiderInit => " + e.getMessage());
            e.printStackTrace();
        }
    }

}

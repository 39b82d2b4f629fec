/*
 * Hands parsing work for media sources to a class loaded from module.jar and turns its JSON
 * answers back into model objects with Gson. The static block loads the jar and class once; each
 * method then builds a fresh instance per call, passing an empty string or the key's source
 * definition as JSON to its String constructor, and invokes a method by name through reflection.
 * Every failure, including a class that never loaded, is caught and gives a fallback: the original
 * path, an empty list or union, or null. fetchFilters does not use the loaded class and parses
 * category JSON with Gson directly.
 */
package app.spider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralevio.v2.model.CatEntitys;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaFilterEntity;
import com.bralevio.v2.model.MediaListUnion;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SourceSearchUnion;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import config.AppState;

public class FormatBridge {
    /**
     * Assigned only by the static block in this class; stays null when loading fails, which each
     * method except fetchFilters checks before reflecting.
     */
    public static DexClassLoader loader;
    public static Class formatClass;
    static {
        try {
            // Runs once, on first use of this class, so a module.jar replaced later is not picked
            // up by these fields.
            loader = JarLoaderManager.getInstance().loadJarFile("module.jar","","",true);
            formatClass = loader.loadClass("com.bralevio.trd.format.DataFormat");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String fixPath(String source,String path,boolean primary) {
        try {
            if (formatClass == null)
                return path;
            if (TextUtils.isEmpty(source)) {
                return path;
            }
            // The constructor gets an empty string here, unlike the other methods, which pass the
            // source definition.
            Object instance=formatClass.getConstructor(String.class).newInstance("");
            Method pathFix = formatClass.getMethod("pathFix",String.class,String.class,boolean.class);
            pathFix.setAccessible(true);
            String fixPath = (String) pathFix.invoke(instance, source, path, primary);
            // A null or empty answer falls through to returning the untouched path, exactly as an
            // exception does.
            if (!TextUtils.isEmpty(fixPath)) {
                return fixPath;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static List<MediaFilterEntity.FilterItemEntity> fetchFilters(String key,String source) {
        List<MediaFilterEntity.FilterItemEntity> list = new ArrayList<>();
        try {
            SourceDefine sourceDefine = AppState.getSourceDefine(key);
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so the loop below throws, is caught, and
            // the method returns an empty list.
            CatEntitys.FilterTypeEntity typeEntity = gson.fromJson(source, CatEntitys.FilterTypeEntity.class);
            for (CatEntitys.FilterTypeEntity.ClassEntity classEntity:typeEntity.classX){
                MediaFilterEntity.FilterItemEntity item = new MediaFilterEntity.FilterItemEntity();
                // Both id and filter take the category's type_id.
                item.id= item.filter=classEntity.type_id;
                item.name= classEntity.type_name;
                list.add(item);
            }
            // With two categories and home filtering enabled the result has three items, the "99"
            // entry first because it is inserted at index 0.
            if (sourceDefine != null && sourceDefine.filter != null && sourceDefine.filter.hasHomeFilter) {
                MediaFilterEntity.FilterItemEntity defaultItem = new MediaFilterEntity.FilterItemEntity();
                defaultItem.id = "99";
                defaultItem.filter = "filter";
                defaultItem.name = "推荐";
                list.add(0, defaultItem);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static MediaDetailEntity fetchDetails(String key,String source) {
        try {
            SourceDefine sourceDefine = AppState.getSourceDefine(key);
            if (formatClass == null)
                return null;
            // A missing source definition is still passed, since Gson serializes null as the text
            // "null".
            Object instance = formatClass.getConstructor(String.class).newInstance(new Gson().toJson(sourceDefine));
            Method detail = formatClass.getMethod("details",String.class);
            detail.setAccessible(true);
            String json = (String) detail.invoke(instance,source);
            // Null comes back on an empty answer or any failure, so callers must check for it,
            // unlike fetchMediaList and searchSource.
            if (!TextUtils.isEmpty(json))
                return new Gson().fromJson(json,MediaDetailEntity.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MediaListUnion fetchMediaList(String key,String source) {
        // Created first so every early return and failure hands back a non-null, empty union.
        MediaListUnion listUnion = new MediaListUnion();
        try {
            SourceDefine sourceDefine = AppState.getSourceDefine(key);
            if (formatClass == null)
                return listUnion;
            Object instance = formatClass.getConstructor(String.class).newInstance(new Gson().toJson(sourceDefine));
            Method mediaSearch = formatClass.getMethod("mediaSearch",String.class);
            mediaSearch.setAccessible(true);
            String json = (String) mediaSearch.invoke(instance,source);
            if (!TextUtils.isEmpty(json))
                return new Gson().fromJson(json,MediaListUnion.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return listUnion;
    }

    public static SourceSearchUnion searchSource(String key,String source,String keyphrase) {
        SourceSearchUnion searchUnion = new SourceSearchUnion();
        try {
            SourceDefine sourceDefine = AppState.getSourceDefine(key);
            if (formatClass == null)
                return searchUnion;
            Object instance = formatClass.getConstructor(String.class).newInstance(new Gson().toJson(sourceDefine));
            Method sourceSearch = formatClass.getMethod("sourceSearch",String.class,String.class);
            sourceSearch.setAccessible(true);
            // The keyphrase goes as the second argument, after the raw source text.
            String json = (String) sourceSearch.invoke(instance,source,keyphrase);
            if (!TextUtils.isEmpty(json))
                return new Gson().fromJson(json,SourceSearchUnion.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return searchUnion;
    }

}

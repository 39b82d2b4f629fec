/*
 * Calls a spider's public list method by reflection and posts the outcome to the spider's handler.
 * The filters go in the order category, area, year, sort, lang, letter, page. A non-empty JSON
 * reply becomes a MediaListUnion sent with UnionCallbackTask code 1. An empty reply or any
 * exception ends in CallbackTask code 7, which calls onListResult(null, false).
 */
package app.spider;

import android.text.TextUtils;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.model.MediaListUnion;

import java.lang.reflect.Method;

public final class ListTask implements Runnable {

    public final SpiderProxy loader;
    public final String category;
    public final String area;
    public final String year;
    public final String sort;
    public final String lang;
    public final String letter;
    public final int page;
    public final DataCallback callback;

    public ListTask(SpiderProxy loader, String category, String area, String year, String sort, String lang, String letter, int page, DataCallback callback) {
        this.loader = loader;
        this.category = category;
        this.area = area;
        this.year = year;
        this.sort = sort;
        this.lang = lang;
        this.letter = letter;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // getMethod finds only public methods, including inherited ones. A missing method
            // throws NoSuchMethodException, which the catch logs and turns into the empty result.
            Method method = loader.spiderClass.getMethod("list", String.class, String.class, String.class, String.class, String.class,
                    String.class, int.class);
            method.setAccessible(true);
            String result = (String) method.invoke(loader.spiderInstance, category, area, year, sort, lang, letter, page);
            if (!TextUtils.isEmpty(result)) {
                MediaListUnion union = new Gson().fromJson(result, MediaListUnion.class);
                loader.handler.post(new UnionCallbackTask(callback, union, 1));
                return;
            }
        } catch (Exception e) {
            loader.logError("list=> ", e);
        }
        loader.handler.post(new CallbackTask(callback, 7));
    }
}

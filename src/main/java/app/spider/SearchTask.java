/*
 * Calls a spider's search(int page, String keyword) by reflection and posts the outcome to the
 * spider's handler. A non-empty JSON reply becomes a MediaListUnion sent with UnionCallbackTask
 * code 2. An empty reply or any exception ends in CallbackTask code 14, which calls
 * onListResult(null, false).
 */
package app.spider;

import android.text.TextUtils;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.model.MediaListUnion;

import java.lang.reflect.Method;

public final class SearchTask implements Runnable {

    public final SpiderProxy loader;
    public final int page;
    public final String keyword;
    public final DataCallback callback;

    public SearchTask(SpiderProxy loader, int page, String keyword, DataCallback callback) {
        this.loader = loader;
        this.page = page;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Method method = loader.spiderClass.getMethod("search", int.class, String.class);
            method.setAccessible(true);
            // page is boxed to an Integer for invoke and unboxed again to match the int parameter.
            String result = (String) method.invoke(loader.spiderInstance, page, keyword);
            if (!TextUtils.isEmpty(result)) {
                MediaListUnion union = new Gson().fromJson(result, MediaListUnion.class);
                loader.handler.post(new UnionCallbackTask(callback, union, 2));
                return;
            }
        } catch (Exception e) {
            loader.logError("mediaSearch=> ", e);
        }
        loader.handler.post(new CallbackTask(callback, 14));
    }
}

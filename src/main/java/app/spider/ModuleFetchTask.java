/*
 * Fetches one home-page section from a loaded spider. It calls a no-argument method by reflection,
 * parses the JSON reply with Gson and posts the result to the spider's handler. taskType picks the
 * method: 0 teleplay, 1 movie, 2 fun, 3 filter, 4 banner, 5 cartoon, and anything else trdLogin.
 * Each run makes one post: a success task when the reply was non-empty and parsed, otherwise a
 * CallbackTask with that section's empty-result code.
 */
package app.spider;

import android.text.TextUtils;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.model.MediaSeriesEntity;
import com.bralevio.v2.model.TrdLoginEntity;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public final class ModuleFetchTask implements Runnable {

    public final SpiderProxy loader;
    public final DataCallback callback;
    public final int taskType;

    public ModuleFetchTask(SpiderProxy loader, DataCallback callback, int taskType) {
        this.taskType = taskType;
        // The switch has only a default branch, so every taskType stores the same fields.
        switch (taskType) {
            default -> {
                this.loader = loader;
                this.callback = callback;
            }
        }
    }

    @Override
    public void run() {
        // Failure codes per section are teleplay 13, movie 6, fun 12, filter 8, banner 10, cartoon
        // 5 and trdLogin 15. CallbackTask turns 8 and 10 into onListResult(null, false) and the
        // rest into onResult(null).
        switch (taskType) {
            case 0: {
                try {
                    Method method = loader.spiderClass.getMethod("teleplay");
                    method.setAccessible(true);
                    // invoke wraps anything the spider throws in an InvocationTargetException, and
                    // a non-String return raises a ClassCastException; both land in the catch
                    // below.
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        MediaSeriesEntity entity = new Gson().fromJson(result, MediaSeriesEntity.class);
                        // Series results use SeriesCallbackTask codes 3, 1, 2 and 0 for teleplay,
                        // movie, fun and cartoon, and each of them calls onResult with the entity.
                        loader.handler.post(new SeriesCallbackTask(callback, entity, 3));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("moduleTeleplay=> ", e);
                }
                // Reached when the call threw, returned an empty string or failed to parse; on
                // success the method has already returned.
                loader.handler.post(new CallbackTask(callback, 13));
                break;
            }
            case 1: {
                try {
                    Method method = loader.spiderClass.getMethod("movie");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        MediaSeriesEntity entity = new Gson().fromJson(result, MediaSeriesEntity.class);
                        loader.handler.post(new SeriesCallbackTask(callback, entity, 1));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("moduleMovie=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 6));
                break;
            }
            case 2: {
                try {
                    Method method = loader.spiderClass.getMethod("fun");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        MediaSeriesEntity entity = new Gson().fromJson(result, MediaSeriesEntity.class);
                        loader.handler.post(new SeriesCallbackTask(callback, entity, 2));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("moduleFun=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 12));
                break;
            }
            case 3: {
                try {
                    Method method = loader.spiderClass.getMethod("filter");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        // The Type from FilterTypeToken, built with the loader, decides what Gson
                        // builds for each list element.
                        Type type = new FilterTypeToken(loader).getType();
                        List list = new Gson().fromJson(result, type);
                        // ListCallbackTask code 1 delivers this as onListResult(list, false).
                        loader.handler.post(new ListCallbackTask(callback, list, 1));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("moduleAlmost=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 8));
                break;
            }
            case 4: {
                try {
                    Method method = loader.spiderClass.getMethod("banner");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        // Same steps as filter, with BannerTypeToken's type and ListCallbackTask
                        // code 2.
                        Type type = new BannerTypeToken(loader).getType();
                        List list = new Gson().fromJson(result, type);
                        loader.handler.post(new ListCallbackTask(callback, list, 2));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("banner=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 10));
                break;
            }
            case 5: {
                try {
                    Method method = loader.spiderClass.getMethod("cartoon");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        MediaSeriesEntity entity = new Gson().fromJson(result, MediaSeriesEntity.class);
                        loader.handler.post(new SeriesCallbackTask(callback, entity, 0));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("moduleCartoon=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 5));
                break;
            }
            // Any taskType not matched above, such as 6 or -1, calls trdLogin.
            default: {
                try {
                    Method method = loader.spiderClass.getMethod("trdLogin");
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance);
                    if (!TextUtils.isEmpty(result)) {
                        TrdLoginEntity entity = new Gson().fromJson(result, TrdLoginEntity.class);
                        // entity is an effectively final local, so the lambda can capture it;
                        // callback is read through this object's field.
                        loader.handler.post(() -> callback.onResult(entity));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("trdLogin=> ", e);
                }
                // Code 15 makes CallbackTask call onResult(null).
                loader.handler.post(new CallbackTask(callback, 15));
                break;
            }
        }
    }

}

/*
 * Calls a spider's details or play method by reflection with a media id and posts the parsed
 * entity to the spider's handler. Type 0 asks for details and answers with DetailCallbackTask code
 * 1, or CallbackTask code 4 on failure. Every other type asks to play and answers with
 * PlayCallbackTask code 1, or CallbackTask code 9.
 */
package app.spider;

import android.text.TextUtils;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaPlayEntity;

import java.lang.reflect.Method;

public final class MediaRequestTask implements Runnable {

    public final SpiderProxy loader;
    public final String mediaId;
    public final DataCallback callback;
    public final int taskType;

    public MediaRequestTask(SpiderProxy loader, String mediaId, DataCallback callback, int taskType) {
        this.taskType = taskType;
        this.loader = loader;
        this.mediaId = mediaId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Arrow cases do not fall through, so one branch runs. The return after a successful post
        // keeps the failure post from also running.
        switch (taskType) {
            default -> {
                try {
                    Method method = loader.spiderClass.getMethod("play", String.class);
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance, mediaId);
                    // An empty or null reply counts as failure just like an exception; both reach
                    // the fallback post below, so the callback gets one post either way.
                    if (!TextUtils.isEmpty(result)) {
                        MediaPlayEntity entity = new Gson().fromJson(result, MediaPlayEntity.class);
                        loader.handler.post(new PlayCallbackTask(callback, entity, 1));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("play=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 9));
            }
            case 0 -> {
                try {
                    Method method = loader.spiderClass.getMethod("details", String.class);
                    method.setAccessible(true);
                    String result = (String) method.invoke(loader.spiderInstance, mediaId);
                    if (!TextUtils.isEmpty(result)) {
                        MediaDetailEntity entity = new Gson().fromJson(result, MediaDetailEntity.class);
                        loader.handler.post(new DetailCallbackTask(callback, entity, 1));
                        return;
                    }
                } catch (Exception e) {
                    loader.logError("mediaDetails=> ", e);
                }
                loader.handler.post(new CallbackTask(callback, 4));
            }
        }
    }

}

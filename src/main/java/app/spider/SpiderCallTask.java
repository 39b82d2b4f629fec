/*
 * Runs one request against a loaded Spider object through its own API and posts the outcome to the
 * SpiderLoader's handler. Type 0 plays an id, type 1 fetches details, and any other type searches.
 * Search and detail replies are converted through FormatBridge with the loader's key, while play
 * replies are parsed directly by Gson. On an empty reply or an exception the error is logged, and
 * a CallbackTask with code 2, 0 or 3 reports an empty result.
 */
package app.spider;

import android.text.TextUtils;

import callback.DataCallback;

import com.google.gson.Gson;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaListUnion;
import com.bralevio.v2.model.MediaPlayEntity;

import java.util.ArrayList;

import logger.AppLogger;

public final class SpiderCallTask implements Runnable {

    public final SpiderLoader loader;
    public final String mediaId;
    public final DataCallback callback;
    public final int taskType;

    public SpiderCallTask(SpiderLoader loader, String mediaId, DataCallback callback, int taskType) {
        this.taskType = taskType;
        this.loader = loader;
        this.mediaId = mediaId;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (taskType) {
            default -> {
                try {
                    // mediaId carries the search keyword here, because mediaSearch passes it in
                    // that slot.
                    String result = loader.spider.searchContent(mediaId, false);
                    if (!TextUtils.isEmpty(result)) {
                        MediaListUnion union = FormatBridge.fetchMediaList(loader.key, result);
                        loader.handler.post(new UnionCallbackTask(callback, union, 0));
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.error("CatSpider", "mediaSearch=> " + e.getMessage());
                    e.printStackTrace();
                }
                // Reached after an empty reply or a caught exception; code 3 makes the callback
                // get onListResult(null, false).
                loader.handler.post(new CallbackTask(callback, 3));
            }
            case 0 -> {
                try {
                    String result = loader.spider.playerContent("", mediaId, new ArrayList<>());
                    if (!TextUtils.isEmpty(result)) {
                        MediaPlayEntity entity = new Gson().fromJson(result, MediaPlayEntity.class);
                        loader.handler.post(new PlayCallbackTask(callback, entity, 0));
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.error("CatSpider", "play=> " + e.getMessage());
                    e.printStackTrace();
                }
                loader.handler.post(new CallbackTask(callback, 2));
            }
            case 1 -> {
                try {
                    // detailContent takes a list of ids, so the single id is wrapped in a
                    // one-element list.
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(mediaId);
                    String result = loader.spider.detailContent(ids);
                    if (!TextUtils.isEmpty(result)) {
                        MediaDetailEntity entity = FormatBridge.fetchDetails(loader.key, result);
                        loader.handler.post(new DetailCallbackTask(callback, entity, 0));
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.error("CatSpider", "mediaDetails=> " + e.getMessage());
                    e.printStackTrace();
                }
                // Code 0 makes the callback get onResult(null).
                loader.handler.post(new CallbackTask(callback, 0));
            }
        }
    }
}

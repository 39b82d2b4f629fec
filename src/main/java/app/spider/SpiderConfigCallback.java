/*
 * Handles the fetched spider configuration: stores it, downloads module.jar again when it is
 * absent or an older version is recorded, and signals readiness through onReady. onReady runs here
 * only when no download is needed; otherwise SpiderDownloadCallback runs it. The third-party
 * spider download starts in either case.
 */
package app.spider;

import android.content.Context;

import com.bralevio.v2.model.SpiderEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import app.callback.ResponseCallback;
import store.ConfigStore;

public class SpiderConfigCallback extends ResponseCallback {
    public final Runnable onReady;
    public final String dir;

    public SpiderConfigCallback(Context context, Class t, Runnable onReady,String dir) {
        super(context, t);
        this.onReady = onReady;
        this.dir = dir;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a SpiderEntity, or this cast throws.
        SpiderEntity entity = (SpiderEntity) result;
        ConfigStore.put("spiderConfig",entity);
        File spider = new File(dir,"module.jar");
        // download again when the jar is missing or a newer version is published
        if (!spider.exists() || entity.version > ConfigStore.get("spiderVersion",0).intValue()) {
            if (spider.exists())
                spider.delete();
            // The saved version is updated only by the download callback, after it finishes.
            OkHttpUtils.get().url(entity.url).build().execute(new SpiderDownloadCallback(this,dir,"module.jar",entity));
        }else {
            onReady.run();
        }
        // Started in both branches without a callback, so it does not delay onReady.
        TrdSpiderDownloader.download(entity.trdSpider,null);
    }

}

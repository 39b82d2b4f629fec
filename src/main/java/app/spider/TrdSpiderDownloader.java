/*
 * Downloads the third-party spider jar into files/module unless a file of that name already there
 * has the given MD5. The input is split into URL, checksum and file name, and pendingUrls keeps a
 * second request for a URL already downloading from starting. The callback runs on a checksum
 * match or a successful download, never on error.
 */
package app.spider;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logger.AppLogger;
import okhttp3.Call;

public class TrdSpiderDownloader {
    /**
     * URLs of downloads in progress; each is removed when its download ends, in success or error.
     */
    public static List<String> pendingUrls=new ArrayList<>();
    public static void download(String trdSpider,Runnable callback) {
        String ext= PathUtils.getInternalAppFilesPath() + "/module/";
        File moduleDir = new File(ext);
        if (!moduleDir.exists()) moduleDir.mkdirs();
        String url="",jar="",md5="";
        // format: <url>;md5;<checksum>
        if (!TextUtils.isEmpty(trdSpider)) {
            // For "host/p/a.jar;md5;ab12" this gives url "host/p/a.jar", md5 "ab12" and jar
            // "a.jar".
            String[] parts = trdSpider.split(";md5;");
            url = parts[0];
            if (parts.length > 1) {
                md5 = parts[1].trim();
            }
            jar=url.substring(url.lastIndexOf("/")+1);
        }
        // The MD5 comparison ignores case, so an upper- or lower-case checksum both match.
        if (new File(ext,jar).exists() && FileUtils.getFileMD5ToString(new File(ext,jar)).equalsIgnoreCase(md5)) {
            if (callback != null) {
                callback.run();
            }
        }else {
            Map<String, String> header = new HashMap<>();
            header.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Safari/537.36");
            // A repeat request returns here without running its callback, so only the first caller
            // is notified.
            if (pendingUrls.contains(url))
                return;
            pendingUrls.add(url);
            // url is reassigned above, so the anonymous callback needs this unchanging copy.
            String pendingUrl = url;
            OkHttpUtils.get().headers(header).url(url).build().execute(new FileCallBack(ext, jar) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Removing the URL lets a later call try the download again.
                    pendingUrls.remove(pendingUrl);
                    AppLogger.log("Spider","trd spider download error =>"+e.getMessage());
                }

                @Override
                public void onResponse(File file, int i) {
                    pendingUrls.remove(pendingUrl);
                    AppLogger.log("Spider","trd spider download ok =>"+trdSpider);
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}

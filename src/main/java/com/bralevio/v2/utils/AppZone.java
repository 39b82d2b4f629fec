/*
 * Finds a working API host. fetchHostList downloads a JSON host list from the primary URL, falls
 * back to the backup URL, and passes the hosts of the "mix" entry to selectHost. selectHost probes
 * each host's /check path in order, stores the first one that answers with an empty body as
 * "projectHost", and reloads ServerConfig. Every request uses the blocking execute(), so both
 * methods must run off the main thread.
 */
package com.bralevio.v2.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.R;
import com.bralevio.v2.model.HostEntity;
import config.ServerConfig;
import store.ConfigStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppZone {
    public static OkHttpClient httpClient = new OkHttpClient();
    public static String[] urls = new String[]{
            Utils.getApp().getString(R.string.host_list_url),
            Utils.getApp().getString(R.string.host_list_url_backup)
    };
    /**
     * Index into urls shared across calls. Once it has moved to the backup, later calls start from
     * the backup as well.
     */
    public static int urlIndex = 0;

    //筛选域名：/check 返回空内容的域名被保存为 projectHost
    public static void selectHost(List<String> hosts) {
        for (String host : hosts) {
            String rest = null;
            try {
                Request request = new Request.Builder().url(host + "/check").build();
                Response response = httpClient.newCall(request).execute();
                rest = response.body().string();
            } catch (Exception ex) {
            }
            // A failed request leaves rest null, so only a host whose body is exactly empty is
            // chosen. No further hosts are probed after a match.
            if ("".equals(rest)) {
                Log.d("TTT", host);
                ConfigStore.put("projectHost", host);
                ServerConfig.load();
                break;
            }
        }
    }

    public static void fetchHostList() {
        String url = urls[urlIndex];
        String rest = "";
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = httpClient.newCall(request).execute();
            // A non-200 response leaves rest empty, which triggers the fallback below.
            if (response.code() == 200) {
                rest = response.body().string();
            }
            response.close();
        } catch (Exception ex) {
        }
        // On an empty result the backup URL is tried by recursion, and that call parses its own
        // result. This frame's rest stays empty, so it then returns at the next check.
        if (TextUtils.isEmpty(rest)) {
            if (urlIndex < urls.length - 1) {
                urlIndex++;
                fetchHostList();//递归获取服务器列表
            }
        }
        if (TextUtils.isEmpty(rest)) {
            return;//没有获取到则返回
        }
        // Malformed JSON or a missing "mix" entry is swallowed, and projectHost is not written.
        try {
            Type type = new TypeToken<ArrayList<HostEntity>>() {
            }.getType();
            List<HostEntity> list = new Gson().fromJson(rest, type);
            for (HostEntity hostEntity : list) {
                if ("mix".equals(hostEntity.project)) {
                    selectHost(hostEntity.hosts);
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }
}

/*
 * Stand-in for a CatVod spider (source spiderApi "csp_Demo"): searches, details and plays the stand-in
 * backend's catalogue, whose URL the source's extra ("trdExt") gives, answering in CatVod's JSON.
 */
package com.github.catvod.spider;

import android.content.Context;

import static com.bralevio.trd.Init.call;

import com.github.catvod.crawler.Spider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Demo extends Spider {

    @Override
    public void init(Context context, String extend) {
        com.bralevio.trd.Init.api = extend;
    }

    @Override
    public String searchContent(String key, boolean quick) throws Exception {
        JSONObject envelope = call("/media/search", "keyword", key);
        JSONArray media = envelope.getJSONArray("data");
        JSONArray vods = new JSONArray();
        for (int i = 0; i < media.length(); i++) {
            JSONObject m = media.getJSONObject(i);
            vods.put(new JSONObject().put("vod_id", m.getString("id")).put("vod_name", m.getString("name"))
                    .put("vod_pic", m.optString("image")).put("vod_remarks", m.optString("state"))
                    .put("vod_actor", m.optString("actor")));
        }
        return new JSONObject().put("list", vods).put("page", 1).put("pagecount", 1).toString();
    }

    @Override
    public String detailContent(List<String> ids) throws Exception {
        JSONObject m = call("/media/detail", "id", ids.get(0)).getJSONObject("data");
        JSONArray episodes = m.getJSONArray("episodes");
        StringBuilder playUrl = new StringBuilder();
        for (int i = 0; i < episodes.length(); i++) {
            JSONObject episode = episodes.getJSONObject(i);
            playUrl.append(i == 0 ? "" : "#").append(episode.getString("name")).append('$').append(episode.getString("id"));
        }
        JSONObject vod = new JSONObject().put("vod_id", m.getString("id")).put("vod_name", m.getString("name"))
                .put("vod_pic", m.optString("image")).put("vod_actor", m.optString("actor"))
                .put("vod_content", m.optString("desc")).put("vod_play_from", "演示线路").put("vod_play_url", playUrl);
        return new JSONObject().put("list", new JSONArray().put(vod)).toString();
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        JSONObject play = call("/media/play", "id", id).getJSONObject("data");
        return new JSONObject().put("parse", 0).put("url", play.getString("url")).toString();
    }
}

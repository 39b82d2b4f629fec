/*
 * Stand-in for module.jar's DataFormat: turns a CatVod spider's JSON (searchContent/detailContent:
 * {"list":[{vod_id, vod_name, vod_pic, vod_remarks, vod_actor, vod_content, vod_play_from,
 * vod_play_url}], "page", "pagecount"}) into the app's JSON, for the source given as its JSON.
 */
package com.bralevio.trd.format;

import com.bralevio.trd.Init;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFormat {
    private final String source;
    private final String sourceName;

    public DataFormat(String sourceDefine) throws JSONException {
        JSONObject define = sourceDefine.isEmpty() ? new JSONObject() : new JSONObject(sourceDefine);
        source = define.optString("source");
        sourceName = define.optString("name");
    }

    /** A relative path (from source) on the API host; primary paths only, others stay as they are (""). */
    public String pathFix(String source, String path, boolean primary) {
        return primary && path.startsWith("/") ? Init.absolute(path) : "";
    }

    /** -> MediaDetailEntity: play lines named by vod_play_from, episodes from vod_play_url ("name$id#name$id", lines by "$$$") */
    public String details(String raw) throws JSONException {
        JSONObject vod = new JSONObject(raw).getJSONArray("list").getJSONObject(0);
        String[] names = vod.optString("vod_play_from").split("\\$\\$\\$");
        String[] urls = vod.optString("vod_play_url").split("\\$\\$\\$");
        JSONArray lines = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            JSONArray episodes = new JSONArray();
            for (String episode : urls[i].split("#")) {
                String[] parts = episode.split("\\$");
                episodes.put(new JSONObject().put("name", parts[0]).put("source", parts[parts.length - 1]));
            }
            lines.put(new JSONObject().put("name", i < names.length ? names[i] : "").put("list", episodes));
        }
        return new JSONObject().put("name", vod.getString("vod_name")).put("sourceName", sourceName)
                .put("actor", vod.optString("vod_actor")).put("desc", vod.optString("vod_content"))
                .put("playList", lines).put("play", lines.getJSONObject(0).getJSONArray("list")).toString();
    }

    /** -> MediaListUnion */
    public String mediaSearch(String raw) throws JSONException {
        JSONObject result = new JSONObject(raw);
        JSONArray vods = result.getJSONArray("list");
        JSONArray items = new JSONArray();
        for (int i = 0; i < vods.length(); i++) {
            JSONObject vod = vods.getJSONObject(i);
            items.put(new JSONObject().put("source", source).put("state", vod.optString("vod_remarks"))
                    .put("name", vod.getString("vod_name")).put("url", vod.getString("vod_id"))
                    .put("image", Init.absolute(vod.optString("vod_pic"))).put("actor", vod.optString("vod_actor")));
        }
        return new JSONObject().put("list", items)
                .put("hasMore", result.optInt("page", 1) < result.optInt("pagecount", 1)).toString();
    }

    /** -> SourceSearchUnion: the hits whose name holds keyphrase */
    public String sourceSearch(String raw, String keyphrase) throws JSONException {
        JSONArray vods = new JSONObject(raw).getJSONArray("list");
        JSONArray hits = new JSONArray();
        for (int i = 0; i < vods.length(); i++) {
            JSONObject vod = vods.getJSONObject(i);
            if (vod.getString("vod_name").contains(keyphrase)) {
                hits.put(new JSONObject().put("name", vod.getString("vod_name")).put("source", source)
                        .put("url", vod.getString("vod_id")));
            }
        }
        return new JSONObject().put("list", hits).toString();
    }
}

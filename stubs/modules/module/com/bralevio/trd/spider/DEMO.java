/*
 * Stand-in for a module.jar spider (com.bralevio.trd.spider.<source key>, here the source "demo"; DEMO2
 * extends it): answers the app's calls from the stand-in backend's catalogue, in the app's JSON
 * (MediaListUnion, MediaDetailEntity with one line named after the source, MediaPlayEntity without a url
 * for an episode the catalogue says this source lost, MediaSeriesEntity, filter items, banner items,
 * TrdLoginEntity).
 */
package com.bralevio.trd.spider;

import android.content.Context;

import com.bralevio.trd.Init;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class DEMO {
    private static final int PAGE_SIZE = 10;
    private String source;
    private String sourceName;

    public void init(Context context, String sourceDefine) throws JSONException {
        JSONObject define = new JSONObject(sourceDefine);
        source = define.optString("source");
        sourceName = define.optString("name");
    }

    public Boolean hasMethod(String name) {
        for (Method method : DEMO.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())) {
                return true;
            }
        }
        return false;
    }

    public String list(String category, String area, String year, String sort, String lang, String letter, int page)
            throws IOException, JSONException {
        return union(Init.call("/media/list", "type", category, "area", area, "year", year, "sort", sort,
                "lang", lang, "letter", letter, "page", page, "size", PAGE_SIZE));
    }

    public String search(int page, String keyword) throws IOException, JSONException {
        return union(Init.call("/media/search", "keyword", keyword, "page", page, "size", PAGE_SIZE));
    }

    public String details(String id) throws IOException, JSONException {
        JSONObject media = Init.call("/media/detail", "id", id).getJSONObject("data");
        JSONArray episodes = new JSONArray();
        JSONArray from = media.getJSONArray("episodes");
        for (int i = 0; i < from.length(); i++) {
            JSONObject episode = from.getJSONObject(i);
            episodes.put(new JSONObject().put("source", episode.getString("id")).put("name", episode.getString("name")));
        }
        return new JSONObject().put("name", media.getString("name")).put("sourceName", sourceName)
                .put("actor", media.optString("actor")).put("desc", media.optString("desc"))
                .put("playList", new JSONArray().put(new JSONObject().put("name", sourceName).put("list", episodes)))
                .put("play", episodes).toString();
    }

    public String play(String id) throws IOException, JSONException {
        JSONObject play = Init.call("/media/play", "id", id, "source", source).getJSONObject("data");
        return new JSONObject().put("url", play.opt("url")).put("name", play.getString("name")).toString();
    }

    public String teleplay() throws IOException, JSONException {
        return series("teleplay");
    }

    public String movie() throws IOException, JSONException {
        return series("movie");
    }

    public String fun() throws IOException, JSONException {
        return series("fun");
    }

    public String cartoon() throws IOException, JSONException {
        return series("cartoon");
    }

    public String filter() throws IOException, JSONException {
        return Init.call("/media/filter").getJSONArray("data").toString();
    }

    public String banner() throws IOException, JSONException {
        return items(Init.call("/media/banner").getJSONArray("data")).toString();
    }

    public String trdLogin() throws IOException, JSONException {
        return Init.call("/trd/login", "source", source).getJSONObject("data").toString();
    }

    private String series(String kind) throws IOException, JSONException {
        JSONObject row = Init.call("/media/home", "series", kind).getJSONObject("data");
        return new JSONObject().put("title", row.getString("title")).put("list", items(row.getJSONArray("list"))).toString();
    }

    private String union(JSONObject envelope) throws JSONException {
        return new JSONObject().put("list", items(envelope.getJSONArray("data")))
                .put("hasMore", envelope.getBoolean("hasMore")).toString();
    }

    /** catalogue entries -> the app's media cards (url = the id its detail is asked by) */
    private JSONArray items(JSONArray media) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < media.length(); i++) {
            JSONObject m = media.getJSONObject(i);
            items.put(new JSONObject().put("source", source).put("state", m.optString("state"))
                    .put("name", m.getString("name")).put("url", m.getString("id"))
                    .put("image", Init.absolute(m.optString("image"))).put("actor", m.optString("actor")));
        }
        return items;
    }
}

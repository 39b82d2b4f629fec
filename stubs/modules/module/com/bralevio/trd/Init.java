/*
 * Stand-in for the downloadable module.jar (com.bralevio.trd, built by scripts/build-modules.sh):
 * Init keeps the API host given in the spider config ({"api":"<url>"}) and calls the stand-in
 * backend's media catalogue for the module's spiders and DataFormat.
 */
package com.bralevio.trd;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Init {
    public static String api = "";

    public static void init(Context context, String config) throws JSONException {
        api = new JSONObject(config).getString("api");
    }

    /** GET api + path with the query of name/value pairs; the envelope when its code is 0. */
    public static JSONObject call(String path, Object... query) throws IOException, JSONException {
        StringBuilder url = new StringBuilder(api).append(path);
        for (int i = 0; i < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(encode(query[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject envelope = new JSONObject(new String(readAll(in), "UTF-8"));
            if (envelope.getInt("code") != 0) {
                throw new IOException(envelope.optString("msg"));
            }
            return envelope;
        } finally {
            connection.disconnect();
        }
    }

    /** A relative path of the catalogue (an image) on the API host. */
    public static String absolute(String path) {
        return path == null || !path.startsWith("/") ? path : api + path;
    }

    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

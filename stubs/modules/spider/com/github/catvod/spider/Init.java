/*
 * Stand-in for a downloaded CatVod spider jar's Init (built by scripts/build-modules.sh): the app
 * gives it the Application, either into the singleton's Application field ("v2") or by init(Context);
 * its spiders fetch from the stand-in backend.
 */
package com.github.catvod.spider;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class Init {
    private static final Init INSTANCE = new Init();
    private Application app;

    public static Init get() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.app = (Application) context.getApplicationContext();
    }

    public static Application context() {
        return INSTANCE.app;
    }

    /** The data of the backend's envelope at api + path?name=value; an error code throws. */
    static JSONObject call(String api, String path, String name, String value) throws IOException, JSONException {
        try (InputStream in = new URL(api + path + "?" + name + "=" + URLEncoder.encode(value, "UTF-8")).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            JSONObject envelope = new JSONObject(out.toString("UTF-8"));
            if (envelope.getInt("code") != 0) {
                throw new IOException(envelope.optString("msg"));
            }
            return envelope;
        }
    }
}

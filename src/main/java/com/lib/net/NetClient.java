/*
 * Sends HTTP calls through one shared OkHttp client with a 10 s connect and 20 s read timeout. get
 * and post put ServerConfig.host before a path and pass a 2xx body to the callback's deliver;
 * request takes a full URL and passes a 2xx body to onResponse as is. Parameters go into the query
 * for GET or a form body for POST. Callbacks are posted to the main thread.
 */
package com.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callback.ResponseCallback;
import config.ServerConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client. get/post call a path of ServerConfig.host and read the API envelope;
 * request fetches a full URL and hands over the raw body. A signed-in user's token goes in the
 * "token" header. Callbacks run on the main thread.
 */
public class NetClient {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String path, Map<String, String> params, ResponseCallback<?> callback) {
        // host is read at call time; if ServerConfig.load has not run it is null, the URL starts
        // with "null" and the call ends in the bad-url error.
        send(ServerConfig.host + path, params, false, callback, false);
    }

    public static void post(String path, Map<String, String> params, ResponseCallback<?> callback) {
        send(ServerConfig.host + path, params, true, callback, false);
    }

    public static void request(String url, Map<String, String> params, ResponseCallback<?> callback) {
        send(url, params, false, callback, true);
    }

    private static void send(String url, Map<String, String> params, boolean post,
                             ResponseCallback<?> callback, boolean raw) {
        Request.Builder builder = new Request.Builder();
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, which is reported as
            // FAILED instead of thrown to the caller.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (post) {
                        // A null value is sent as the text "null" in a form body.
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    } else {
                        query.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
            }
            builder.url(query.build());
            if (post) {
                builder.post(form.build());
            }
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(ResponseCallback.FAILED, "bad url: " + url));
            return;
        }
        UserEntity user = UserUtils.getCurrentUser();
        // The user is read on each call, so a login or logout takes effect on the next request.
        if (user != null && user.getToken() != null) {
            builder.header("token", user.getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(ResponseCallback.FAILED, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                String body;
                // try-with-resources closes the response once the body is read; the read runs on
                // OkHttp's worker thread, off the main thread.
                try (Response r = response) {
                    body = r.body().string();
                } catch (IOException e) {
                    // A failed body read is reported like a network failure: FAILED with the
                    // exception message.
                    onFailure(call, e);
                    return;
                }
                MAIN.post(() -> {
                    // A status outside 200..299 goes to onError with the HTTP code and raw body,
                    // e.g. onError(404, body), and never reaches deliver.
                    if (status < 200 || status >= 300) {
                        callback.onError(status, body);
                    } else if (raw) {
                        // Raw requests skip the envelope: the body is handed over unparsed with
                        // code 0.
                        callback.onResponse(body, 0);
                    } else {
                        callback.deliver(body);
                    }
                });
            }
        });
    }
}

package app.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import logger.AppLogger;

/**
 * Answers of NetClient, on the main thread. An envelope {"code":0,"msg":"","data":...,"hasMore":false}
 * with code 0 gives onSuccess (data an object or a string, as type) or onListSuccess (data an array);
 * another code or a failed call gives onError. NetClient.request gives the raw body to onResponse.
 */
public class ResponseCallback<T> {
    /** code passed to onError when the call itself failed (no connection, bad body) */
    public static final int FAILED = -1;

    public final Class<T> type;

    public ResponseCallback(Context context, Class<T> type) {
        this.type = type;
    }

    public void onSuccess(T data) {
    }

    public void onListSuccess(List<T> list, boolean hasMore) {
    }

    public void onResponse(String body, int id) {
    }

    public void onError(int code, String msg) {
        AppLogger.error("ResponseCallback", code + " " + msg);
    }

    /** Reads an envelope and calls the matching method. */
    public void deliver(String body) {
        int code;
        String msg;
        boolean hasMore;
        JsonElement data;
        Object parsed;
        try {
            // Any parse failure becomes onError(FAILED): a body that is not an object, a missing
            // or non-numeric code, or data that does not fit type.
            JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            // A missing or JSON-null msg gives "".
            msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
            hasMore = envelope.has("hasMore") && envelope.get("hasMore").getAsBoolean();
            data = envelope.get("data");
            // data is converted only when code is 0. An array becomes List<T> through the
            // parameterized type; anything else is read as a single T.
            parsed = code != 0 ? null : data != null && data.isJsonArray()
                    ? new Gson().fromJson(data, TypeToken.getParameterized(List.class, type).getType())
                    : new Gson().fromJson(data, type);
        } catch (RuntimeException e) {
            onError(FAILED, "bad response: " + e);
            return;
        }
        // The callbacks run outside the try, so an exception thrown by a subclass's onSuccess or
        // onError is not turned into onError.
        if (code != 0) {
            onError(code, msg);
        } else if (data != null && data.isJsonArray()) {
            onListSuccess((List<T>) parsed, hasMore);
        } else {
            onSuccess((T) parsed);
        }
    }
}

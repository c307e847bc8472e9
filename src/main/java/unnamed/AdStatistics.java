/*
 * Sends a named task request as JSON over the shared client and lets the request parse its own
 * part of the answer.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one request to a task server: the body is {name: request JSON}, and the answer is read
 * back as a JSON object. Blocks the calling thread.
 */
public class AdStatistics {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The server's answer, or null when there is no server address, the call fails or the answer is
     * not JSON. tag marks the call so it can be cancelled with CacheTagCleaner.cancelAll.
     */
    public static JSONObject postRequest(Object tag, String serverUrl, JsonConfigProvider request) {
        // With no address or no request, nothing is sent.
        if (TextUtils.isEmpty(serverUrl) || request == null) {
            return null;
        }
        try {
            JSONObject body = new JSONObject();
            // The request's JSON is wrapped under its own name, so a request named "task" sends
            // {"task": {...}}.
            body.put(request.getName(), request.toJson());
            Request httpRequest = new Request.Builder().url(serverUrl).tag(tag)
                    .post(RequestBody.create(JSON, body.toString())).build();
            // try-with-resources closes the response on every path, including when reading the
            // body fails.
            try (Response response = CacheTagCleaner.getClient().newCall(httpRequest).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JSONObject json = new JSONObject(response.body().string());
                // The request gets only the object under its name, which is null when the answer
                // lacks it; the whole answer is returned to the caller.
                request.handleJson(false, json.optJSONObject(request.getName()));
                return json;
            }
        } catch (Exception e) {
            Logger.log("red_envelope", "request failed", request.getName(), e);
            return null;
        }
    }
}

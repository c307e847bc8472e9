// Stands in for the game SDK's HTTP client, which no registry serves. There is no game service in this build: every call fails, on the main thread, with an IOException.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Posts requests to the game service and hands the answer to a ResponseCallback. */
public class HttpClient {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The answer of one call. */
    public interface ResponseCallback {
        void onFailure(Throwable error);

        void onSuccess(String json);
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    public static Map<String, String> buildHeaders(String requestId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Request-Id", requestId);
        return headers;
    }

    public static void post(String url, Map<String, String> headers, RequestBody body, ResponseCallback callback) {
        fail(url, callback);
    }

    public static void post(String url, Map<String, Object> params, ResponseCallback callback) {
        fail(url, callback);
    }

    private static void fail(final String url, final ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new IOException("no game service: " + url));
            }
        });
    }
}

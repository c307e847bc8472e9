/*
 * Holds one Tracker, created on first access to Holder, whose single OkHttp client is shared by
 * all reports. Each report is one asynchronous GET, and its outcome is only logged.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Holds the tracker that reports ad impressions to the tracking addresses an ad brings.
 */
public class StatTrackerHolder {

    public static class Holder {
        public static final Tracker tracker = new Tracker();
    }

    /**
     * Sends a GET to a tracking address in the background; desc goes to the log.
     */
    public static class Tracker {
        public final OkHttpClient client = new OkHttpClient();

        public void report(String url, final String desc) {
            Request request;
            try {
                // OkHttp's builder rejects a malformed or non-http(s) URL with
                // IllegalArgumentException, so such a URL is logged and dropped without any
                // request.
                request = new Request.Builder().get().url(url).build();
            } catch (IllegalArgumentException e) {
                Logger.log("stat_tracker", "bad url", url);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log("stat_tracker", desc, "failed", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Logger.log("stat_tracker", desc, response.code());
                    // The body is never read, so the response is closed here to give its
                    // connection back to the client.
                    response.close();
                }
            });
        }
    }
}

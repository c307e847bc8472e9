/*
 * Parses the server's download-task texts into a config whose title is never null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Texts of a red-envelope download task from the server; title is empty when there are none.
 */
public class DownloadAppConfig {
    public String title = "";

    /** Reads {"title": ...}; null, empty or bad JSON gives an empty config. */
    public static DownloadAppConfig parse(String json) {
        DownloadAppConfig config = new DownloadAppConfig();
        if (TextUtils.isEmpty(json)) {
            return config;
        }
        try {
            // optString gives "" when title is missing; a parse error is logged and leaves the
            // title at "".
            config.title = new JSONObject(json).optString("title", "");
        } catch (Exception e) {
            Logger.error("red_envelope", e);
        }
        return config;
    }
}

/*
 * Holds the share invitation read from a "share" JSON object. fromJson fills every field with
 * optString or optBoolean, so a missing key becomes "" or false and no field is ever null
 * afterwards. isValid then decides whether the share can be used.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The share invitation as configured: an id code (a code the user chose to ignore is not shown
 * again), switches, and the text and link to share.
 */
public class LoadRequest {
    public String code;
    public boolean enabled;
    public boolean showOnLaunch;
    public String title;
    public String text;
    public String url;

    /**
     * Reads the "share" configuration object: code, enabled, show_on_launch, title, text, url.
     */
    public static LoadRequest fromJson(JSONObject json) {
        LoadRequest request = new LoadRequest();
        request.code = json.optString("code", "");
        request.enabled = json.optBoolean("enabled", false);
        request.showOnLaunch = json.optBoolean("show_on_launch", false);
        request.title = json.optString("title", "");
        request.text = json.optString("text", "");
        request.url = json.optString("url", "");
        return request;
    }

    /**
     * A share needs a code, a text and a link.
     */
    public boolean isValid() {
        // The title may be empty; for example, code "a1" and text "hi" with no url gives false.
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(url);
    }
}

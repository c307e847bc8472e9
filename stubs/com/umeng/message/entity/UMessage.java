// Stand-in for the Umeng push SDK's (com.umeng.message.entity) UMessage, which no public registry serves.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A push message: read from its JSON ({"msg_id", "body": {title, text, img, after_open, url, activity, custom}, "extra": {...}}). */
public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    public String img;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        // Push messages keep their fields under "body"; ad answers keep them at the top level.
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        text = body.optString("text");
        img = body.optString("img");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}

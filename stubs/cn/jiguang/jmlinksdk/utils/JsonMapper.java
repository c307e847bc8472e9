// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) JsonMapper, which no registry serves; it maps with Gson.
package cn.jiguang.jmlinksdk.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/** Maps JSON to beans (by field name) and back. */
public class JsonMapper {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return GSON.fromJson(json.toString(), type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

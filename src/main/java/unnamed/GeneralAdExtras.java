/*
 * Parses the low_power array once, in the constructor, into AdConfig entries kept in array order.
 * json keeps the source object, or an empty one.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "extras" part of the general (pop-up) ad config. Its "low_power" list names the battery levels
 * at which the low-power pop-up shows, each with the params handed to the pop-up page:
 * [{"level": 20, "params": "..."}].
 */
public class GeneralAdExtras {
    public final JSONObject json;
    public final List<AdConfig> configs = new ArrayList<>();

    public GeneralAdExtras(JSONObject json) {
        // A null input becomes an empty object. json is then never null, and configs simply stays
        // empty.
        this.json = json == null ? new JSONObject() : json;
        JSONArray array = this.json.optJSONArray("low_power");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped. A missing level becomes -1 and missing
                // params become an empty string, so {"level": 20} gives level 20 with empty
                // params.
                if (item != null) {
                    configs.add(new AdConfig(item.optInt("level", -1), item.optString("params", "")));
                }
            }
        }
    }

    /** One battery level of the low-power pop-up and its page params. */
    public static class AdConfig {
        public final int level;
        public final String params;

        public AdConfig(int level, String params) {
            this.level = level;
            this.params = params;
        }
    }
}

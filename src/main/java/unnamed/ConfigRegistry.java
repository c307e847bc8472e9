/*
 * Caches one config string per cleaning feature from a server JSON object and maps numeric feature
 * type codes to those strings. updateConfig must run before getConfigForType returns anything
 * other than null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigRegistry {
    /**
     * A static map shared by every caller. The initial capacity of 9 matches the nine keys written
     * by updateConfig.
     */
    public static final Map<String, String> sConfigMap = new HashMap<>(9);

    public static void updateConfig(JSONObject data) {
        // Null data leaves any earlier values in place.
        if (data == null) {
            return;
        }
        // optString gives "" for a missing key, so after one update all nine keys are present,
        // some possibly empty, and each update overwrites all of them.
        sConfigMap.put("power_saving", data.optString("power_saving"));
        sConfigMap.put("deep_clean", data.optString("deep_clean"));
        sConfigMap.put("trash_clean", data.optString("trash_clean"));
        sConfigMap.put("phone_boost", data.optString("phone_boost"));
        sConfigMap.put("cooling", data.optString("cooling"));
        sConfigMap.put("notification_clean", data.optString("notification_clean"));
        sConfigMap.put("wx_clean", data.optString("wx_clean"));
        sConfigMap.put("apk_clean", data.optString("apk_clean"));
        sConfigMap.put("lock_screen", data.optString("lock_screen"));
    }

    @Nullable
    public static String getConfigForType(int type) {
        // Codes 2 and 8 to 11, and any unlisted code, return null. For example, type 5 returns the
        // phone_boost string and type 13 returns the power_saving string.
        switch (type) {
            case 1:
                return sConfigMap.get("trash_clean");
            case 2:
            case 8:
            case 9:
            case 10:
            case 11:
            default:
                return null;
            case 3:
                return sConfigMap.get("wx_clean");
            case 4:
                return sConfigMap.get("notification_clean");
            case 5:
                return sConfigMap.get("phone_boost");
            case 6:
                return sConfigMap.get("cooling");
            case 7:
                return sConfigMap.get("deep_clean");
            case 12:
                return sConfigMap.get("lock_screen");
            case 13:
                return sConfigMap.get("power_saving");
            case 14:
                return sConfigMap.get("apk_clean");
        }
    }
}

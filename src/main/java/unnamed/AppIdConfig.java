/*
 * Wraps the server's app id object and answers lookups by SDK name.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The ad SDK app ids the server hands out ("appIdConfig"), by SDK name.
 */
public class AppIdConfig {
    public final JSONObject json;

    public AppIdConfig(JSONObject json) {
        this.json = json;
    }

    /** The app id for the SDK name, or "" when the config has none. */
    public String getAppId(String sdkName) {
        return json.optString(sdkName, "");
    }
}

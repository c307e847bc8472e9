/*
 * One shared instance, reachable through two field names, holds one JSONObject created empty;
 * getConfig returns that same object, so a change made through it is seen by every caller.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The app's remote configuration. No configuration server is part of this build, so the
 * configuration is empty and every lookup gets its default value.
 */
public class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();
    public static final ConfigManager INSTANCE = instance;

    public final JSONObject config = new JSONObject();

    public JSONObject getConfig() {
        return config;
    }
}

/*
 * Declares a named config that exports JSON and handles incoming, possibly cached, JSON.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonConfigProvider {
    String getName();

    JSONObject toJson();

    boolean handleJson(boolean isFromCache, JSONObject obj);
}

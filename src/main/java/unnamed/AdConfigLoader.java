/*
 * Subclasses supply the action name and the JSON body that a request sends.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A request to the app's server: the action it names and the JSON body it sends.
 */
public abstract class AdConfigLoader {

    public abstract JSONObject toJson();

    public abstract String getActionName();
}

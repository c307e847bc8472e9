/*
 * Adapts a config task to JsonConfigProvider. The provider name is the config name, and the
 * request body is a new empty JSON object. Each answer, from the server or not, goes straight to
 * onConfigLoaded, whose boolean becomes handleJson's result.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One part of the ad config fetched from the server ({@link CacheTagCleaner}): the module name it is
 * asked for under, and what it does with its answer (null when there is none).
 */
public abstract class BaseConfigTask implements JsonConfigProvider {

    public abstract String getConfigName();

    /**
     * @param isRemote true when the answer came from the server
     */
    public abstract boolean onConfigLoaded(boolean isRemote, JSONObject data);

    @Override
    public String getName() {
        return getConfigName();
    }

    /** The config parts are asked for without parameters. */
    @Override
    public JSONObject toJson() {
        // A fresh object on each call, so no request shares its body with another.
        return new JSONObject();
    }

    @Override
    public boolean handleJson(boolean isFromServer, JSONObject obj) {
        return onConfigLoaded(isFromServer, obj);
    }
}

/*
 * Base of a request target. Subclasses supply the server name, the module key and the okhttp
 * Request. This class holds the URL, treats an empty URL as invalid, and builds the shared JSON
 * parameters from AppContext2.appConfig.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server of module requests (see CacheTagCleaner): its address, how it names itself and the
 * module list, the base parameters every request carries, and how a request is built.
 */
public abstract class ServerInfo {
    public final String serverUrl;

    public ServerInfo(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUrl() {
        return serverUrl;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so a subclass built
        // with either is invalid.
        return !TextUtils.isEmpty(serverUrl);
    }

    public abstract String getServerName();

    /** The key the module names are sent under. */
    public abstract String getModulesKey();

    /** The key of the module results in the server's answer (the same key as the module names). */
    public String getResultKey() {
        return getModulesKey();
    }

    /**
     * The parameters every request carries: package, version and channel of the app; null when
     * the app's config is not set yet.
     */
    public JSONObject createBaseParams() {
        AppConfig2 config = AppContext2.appConfig;
        // With no config there are no base parameters, so callers get null here, as they also do
        // when a JSONObject.put throws.
        if (config == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("pkg", config.packageName);
            params.put("version_code", config.versionCode);
            params.put("version_name", config.versionName);
            params.put("channel", config.channel);
        } catch (JSONException e) {
            return null;
        }
        return params;
    }

    public abstract Request buildRequest(Object tag, List<JsonConfigProvider> modules);
}

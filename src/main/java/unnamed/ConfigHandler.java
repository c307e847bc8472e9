/*
 * Adapts JsonConfigProvider to two sets of overridable hooks: getName reaches getApiName, toJson
 * goes through buildParams to getRequestParams, and handleJson goes through onResponse to
 * onConfigResult. A subclass overrides whichever name it uses and the chain reaches it; with no
 * override the name and params are null and every response is reported as unhandled (false).
 */
package unnamed;

import org.json.JSONObject;

/**
 * One module of a server request: the API it calls, its fields, and what it does with its part of
 * the answer (null when the call failed). Subclasses name these getApiName / buildParams /
 * onResponse or getName / getRequestParams / onConfigResult; each pair is the same member.
 */
public abstract class ConfigHandler implements JsonConfigProvider {

    public String getApiName() {
        return null;
    }

    public JSONObject buildParams() {
        return getRequestParams();
    }

    public JSONObject getRequestParams() {
        return null;
    }

    public boolean onResponse(boolean isSuccess, JSONObject response) {
        return onConfigResult(isSuccess, response);
    }

    public boolean onConfigResult(boolean isSuccess, JSONObject result) {
        return false;
    }

    @Override
    public String getName() {
        return getApiName();
    }

    @Override
    public JSONObject toJson() {
        return buildParams();
    }

    @Override
    public boolean handleJson(boolean isFromCache, JSONObject obj) {
        return onResponse(isFromCache, obj);
    }
}

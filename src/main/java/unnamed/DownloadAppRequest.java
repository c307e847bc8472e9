/*
 * Describes one request by its name, its JSON body and how a reply is judged.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the download-task texts of a red-envelope task ("downloadAppCj"): the app id and the
 * ad code of the task.
 */
public class DownloadAppRequest implements JsonConfigProvider {
    public final String appId;
    public final String adCode;

    public DownloadAppRequest(String appId, String adCode) {
        this.appId = appId;
        this.adCode = adCode;
    }

    @Override
    public String getName() {
        return "downloadAppCj";
    }

    @Override
    public JSONObject toJson() {
        // A null appId or adCode leaves that key out, because org.json's put removes a key whose
        // value is null.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", appId);
            json.put("ad_code", adCode);
        } catch (JSONException e) {
            Logger.error("red_envelope", e);
        }
        return json;
    }

    @Override
    public boolean handleJson(boolean isFromCache, JSONObject obj) {
        // Any non-null reply counts as handled; its content is not read here.
        return obj != null;
    }
}

// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.network.request) event request, which no registry serves.
package cn.jiguang.jmlinksdk.core.network.request;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Sends link events to reqUrl plus EVENT_PATH; success is an answer with code 0. */
public class EventRequest extends EncryptedRequest<Object> {

    public JSONArray events;

    public EventRequest(String reqUrl, JSONArray events, Callback<Object> listener) {
        super(HttpMethod.POST, reqUrl + ApiPaths.EVENT_PATH, listener);
        this.events = events;
    }

    @Override
    public JSONObject buildBodyParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ak", JMLinkConfig.getInstance().getAppKey());
            jsonObject.put("sv", "1.2.0");
            jsonObject.put("events", events);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }

    @Override
    public Object parseEntity(ResponseEntity response) {
        return response != null && response.code == 0 ? response : null;
    }

    @Override
    public int defaultConnectTimeout() {
        return 10000;
    }

    @Override
    public int defaultReadTimeout() {
        return 10000;
    }
}

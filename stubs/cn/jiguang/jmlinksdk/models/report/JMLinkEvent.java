// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.report) JMLinkEvent, which no registry serves.
package cn.jiguang.jmlinksdk.models.report;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.core.network.request.EventRequest;
import cn.jiguang.jmlinksdk.utils.ConfigManager;
import cn.jiguang.jmlinksdk.utils.ConfigStore;
import cn.jiguang.jmlinksdk.utils.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** A link event ("mv" a link opened, "mi" a deferred link on first start) with the link's parameters and device facts. */
public class JMLinkEvent {

    private static final Object LOCK = new Object();

    public String type;
    public String p;
    public Map<String, String> ps;
    public Map<String, String> dynp;
    public String ot;
    public String it;
    public String wakeId;
    public DeviceInfo deviceInfo;
    public int fsApp;

    /** Adds this event to the unsent ones and sends them all; they are dropped once the server took them. */
    public void saveAndSend() {
        final JSONArray events;
        synchronized (LOCK) {
            try {
                events = new JSONArray(ConfigStore.getInstance().getPendingEvents());
                events.put(new JSONObject(JsonMapper.toJson(this)));
                ConfigStore.getInstance().savePendingEvents(events.toString());
            } catch (Exception e) {
                JMLinkConfig.getInstance().error("JMLinkEvent", "save event failed", e);
                return;
            }
        }
        final int sent = events.length();
        new EventRequest(ConfigManager.getBaseUrl(null), events, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                synchronized (LOCK) {
                    try {
                        // Events added while this request was out stay for the next send.
                        JSONArray pending = new JSONArray(ConfigStore.getInstance().getPendingEvents());
                        JSONArray rest = new JSONArray();
                        for (int i = sent; i < pending.length(); i++) {
                            rest.put(pending.get(i));
                        }
                        ConfigStore.getInstance().savePendingEvents(rest.toString());
                    } catch (Exception e) {
                        JMLinkConfig.getInstance().error("JMLinkEvent", "clear events failed", e);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                JMLinkConfig.getInstance().warn("JMLinkEvent", "send events failed, kept for later", e);
            }
        }).send();
    }
}

// Stand-in for the FS ad SDK (FSADInitEntity, the init answer of the FS server): the fields the app reads, filled from JSON.
package com.obrilor.video.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's ad setup as the FS server answers it. */
public class FSADInitEntity {
    public boolean debug;
    public String dlPop = "";
    public String isLog = "";
    public String sec = "";
    public String appId = "";
    public String token = "";
    public String channel = "";
    public String local = "";
    public List<AdNetworkList> adNetworkList = new ArrayList<>();

    /** Reads the entity from its JSON form (field names as in the getters). */
    public static FSADInitEntity fromJson(JSONObject json) {
        FSADInitEntity entity = new FSADInitEntity();
        entity.debug = json.optBoolean("debug");
        entity.dlPop = json.optString("dlPop");
        entity.isLog = json.optString("isLog");
        entity.sec = json.optString("sec");
        entity.appId = json.optString("appId");
        entity.token = json.optString("token");
        entity.channel = json.optString("channel");
        entity.local = json.optString("local");
        JSONArray list = json.optJSONArray("adNetworkList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    entity.adNetworkList.add(new AdNetworkList(item.optString("promotion"), item.optString("appId")));
                }
            }
        }
        return entity;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDlPop() {
        return dlPop;
    }

    public String getIsLog() {
        return isLog;
    }

    public String getSec() {
        return sec;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String getLocal() {
        return local;
    }

    public List<AdNetworkList> getAdNetworkList() {
        return adNetworkList;
    }

    /** One third-party network the app is set up for. */
    public static class AdNetworkList {
        public final String promotion;
        public final String appId;

        public AdNetworkList(String promotion, String appId) {
            this.promotion = promotion;
            this.appId = appId;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getAppId() {
            return appId;
        }
    }
}

// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) ConfigStore, which no registry serves.
package cn.jiguang.jmlinksdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The SDK's preferences: server config, last link's info, launch flag and unsent events. */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private static final String KEY_SDK_CONFIG = "sdk_config";
    private static final String KEY_SDK_CONFIG_TIME = "sdk_config_time";
    private static final String KEY_SDK_VERSION = "sdk_version";
    private static final String KEY_DPLS_CONFIG = "dpls_config";
    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_EVENTS = "pending_events";
    private static final String[] LINK_KEYS = {"mw_mk", "mw_slk", "mw_ck", "mw_tk"};

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return JMlinkInterfaceImpl.appContext.getSharedPreferences("jmlink_config", Context.MODE_PRIVATE);
    }

    public String getSdkConfig() {
        return prefs().getString(KEY_SDK_CONFIG, "");
    }

    public void saveSdkConfig(String config) {
        prefs().edit().putString(KEY_SDK_CONFIG, config).apply();
    }

    /** When the server config was saved, in AppRuntime seconds. */
    public long getSdkConfigTime() {
        return prefs().getLong(KEY_SDK_CONFIG_TIME, 0L);
    }

    public void saveSdkConfigTime(long time) {
        prefs().edit().putLong(KEY_SDK_CONFIG_TIME, time).apply();
    }

    public String getSdkVersion() {
        return prefs().getString(KEY_SDK_VERSION, "");
    }

    public void saveSdkVersion(String version) {
        prefs().edit().putString(KEY_SDK_VERSION, version).apply();
    }

    public String getDplsConfig() {
        return prefs().getString(KEY_DPLS_CONFIG, "");
    }

    /** Keeps the last link's key (mw_mk), short-link key (mw_slk), channel key (mw_ck) and token (mw_tk). */
    public void saveLinkInfo(String mk, String slk, String ck, String tk) {
        String[] values = {mk, slk, ck, tk};
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < LINK_KEYS.length; i++) {
            if (values[i] == null) {
                editor.remove(LINK_KEYS[i]);
            } else {
                editor.putString(LINK_KEYS[i], values[i]);
            }
        }
        editor.apply();
    }

    /** The last link's info by key. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (String key : LINK_KEYS) {
            String value = prefs().getString(key, null);
            if (value != null) {
                params.put(key, value);
            }
        }
        return params;
    }

    /** The last link's info as JSON for events, or "" when there is none. */
    public String getReportParam() {
        Map<String, String> params = getParams();
        return params.isEmpty() ? "" : new JSONObject(params).toString();
    }

    /** The short-link key of a link seen before, or "": a later link without one is resolved by the server. */
    public String getRemoteFlag() {
        return prefs().getString("mw_slk", "");
    }

    /** Records that the app has run; true when it had not run before. */
    public boolean markLaunched() {
        boolean first = !prefs().getBoolean(KEY_LAUNCHED, false);
        prefs().edit().putBoolean(KEY_LAUNCHED, true).apply();
        return first;
    }

    /** Unsent events, as a JSON array text. */
    public String getPendingEvents() {
        return prefs().getString(KEY_EVENTS, "[]");
    }

    public void savePendingEvents(String events) {
        prefs().edit().putString(KEY_EVENTS, events).apply();
    }
}

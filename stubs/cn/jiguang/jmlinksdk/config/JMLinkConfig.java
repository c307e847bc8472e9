// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.config) JMLinkConfig, which no registry serves; it also reads the settings that point the SDK at its server.
package cn.jiguang.jmlinksdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;

/**
 * The SDK's settings and log: the app key (the manifest's JPUSH_APPKEY meta-data), the server's
 * base URL and public key (the settings file SETTINGS, written with setServer), and the debug switch.
 */
public class JMLinkConfig {

    private static final JMLinkConfig INSTANCE = new JMLinkConfig();

    private volatile boolean debugMode;
    private volatile String appKey;

    /** The settings file of the server's address and key. */
    public static final String SETTINGS = "jmlink_settings";

    public static JMLinkConfig getInstance() {
        return INSTANCE;
    }

    /** Points the SDK at its server: the base URL of its requests and its RSA public key (Base64 X.509). */
    public static void setServer(Context context, String baseUrl, String publicKeyBase64) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("server_url", baseUrl).putString("server_public_key", publicKeyBase64).apply();
    }

    /** Null when no server is set (or before init). */
    public String getServerUrl() {
        return setting("server_url");
    }

    public String getServerPublicKey() {
        return setting("server_public_key");
    }

    private static String setting(String key) {
        Context context = JMlinkInterfaceImpl.appContext;
        return context == null ? null : context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, null);
    }

    /** True when the app has an app key; without one the SDK does not start its work. */
    public boolean isAvailable(Context context) {
        return !TextUtils.isEmpty(readAppKey(context));
    }

    public String getAppKey() {
        if (appKey == null && JMlinkInterfaceImpl.appContext != null) {
            readAppKey(JMlinkInterfaceImpl.appContext);
        }
        return appKey;
    }

    private String readAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("JPUSH_APPKEY");
            appKey = value == null ? null : value.toString();
        } catch (Exception e) {
            appKey = null;
        }
        return appKey;
    }

    public void setDebugMode(boolean open) {
        debugMode = open;
    }

    public void verbose(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.v(tag, msg, tr);
        }
    }

    public void log(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.d(tag, msg, tr);
        }
    }

    public void debug(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.d(tag, msg, tr);
        }
    }

    public void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /** An error that stops a feature from working. */
    public void critical(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}

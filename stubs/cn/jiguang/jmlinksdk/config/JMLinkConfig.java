// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.config) JMLinkConfig, which no registry serves; it also holds the setting that points the SDK at its server.
package cn.jiguang.jmlinksdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;

/**
 * The SDK's settings and log: the app key (the manifest's JPUSH_APPKEY meta-data), the server's
 * base URL and public key (set with setServer), and the debug switch.
 */
public class JMLinkConfig {

    private static final JMLinkConfig INSTANCE = new JMLinkConfig();

    private volatile boolean debugMode;
    private volatile String appKey;
    private volatile String serverUrl;
    private volatile String serverPublicKey;

    public static JMLinkConfig getInstance() {
        return INSTANCE;
    }

    /** Points the SDK at its server: the base URL of its requests and its RSA public key (Base64 X.509). */
    public void setServer(String baseUrl, String publicKeyBase64) {
        this.serverUrl = baseUrl;
        this.serverPublicKey = publicKeyBase64;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerPublicKey() {
        return serverPublicKey;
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

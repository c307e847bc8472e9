// Stand-in for the Klevin ad SDK (AdReporter: starts the advertised APK's download and reports download events;
// ad pages register with it). The SDK's download service is not in this app, so a download link is handed to the
// system (ACTION_VIEW) and events are written to the log.
package com.tencent.klevin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.klevin.ads.bean.AdBean;
import com.tencent.klevin.base.log.ARMLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Download start and download events of ads. */
public final class AdReporter {
    private static final String TAG = "KLEVINSDK_downloadApk";
    private static final Map<String, Callback> CALLBACKS = new ConcurrentHashMap<>();

    private AdReporter() {
    }

    /** An ad page registered under a key. */
    public interface Callback {
        /** Asks the page to close. */
        void onClose();
    }

    /** The outcome of a step the user confirms. */
    public interface Listener {
        void onComplete();

        void onCancel();
    }

    public static void register(String key, Callback callback) {
        CALLBACKS.put(key, callback);
    }

    public static void unregister(String key) {
        CALLBACKS.remove(key);
    }

    /** Starts the download of the ad's APK at url. */
    public static void report(Context context, String url, AdBean adBean) {
        if (TextUtils.isEmpty(url)) {
            ARMLog.e(TAG, "no download url");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            reportEvent(adBean == null ? null : adBean.getRequestId(), "download_start");
        } catch (Exception e) {
            ARMLog.e(TAG, "download start failed: " + e);
        }
    }

    public static void reportEvent(String requestId, String event) {
        ARMLog.v(TAG, requestId + " " + event);
    }
}

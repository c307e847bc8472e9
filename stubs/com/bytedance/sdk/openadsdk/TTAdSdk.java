// Stand-in for the Pangle ad SDK (TTAdSdk, its entry point): init succeeds and the ad manager it hands out answers every load with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** SDK entry point: init, config updates and the ad manager. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /** Result of an init call. */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        // Kept but never read, so no setting changes anything here, while Pangle's init starts the
        // SDK with this config.
        config = adConfig;
        return MANAGER;
    }

    /** Keeps the config and reports success on the main thread, as the SDK does after its init. */
    public static TTAdManager init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        config = adConfig;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        }
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }
}

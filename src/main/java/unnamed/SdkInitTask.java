/*
 * Initializes the ad SDK under type key 1 in initializer.initedSdks, with a config built from
 * AdSdkParams. The entry goes from false at start to true on the success callback, and is removed
 * on failure.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle ad SDK (type 1) on the main thread and marks it started once the SDK says so.
 */
public class SdkInitTask implements Runnable {
    public final AdSdkInitializer initializer;

    public SdkInitTask(AdSdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        AdSdkParams config = initializer.config;
        // Entry states: false while init is pending, true after success, absent after failure or
        // before any start.
        initializer.initedSdks.put(1, false);
        TTAdSdk.init(AppContext2.application, new TTAdConfig.Builder()
                .appId(config.ttAppId)
                .appName(config.appName)
                .debug(config.debug)
                .allowShowNotify(config.showNotification)
                .directDownloadNetworkType(4)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtil.log("ad_log", "init tt sdk success");
                initializer.initedSdks.put(1, true);
            }

            @Override
            public void fail(int code, String msg) {
                LogUtil.log("ad_log", "init tt sdk fail: " + code + ", " + msg);
                initializer.initedSdks.remove(1);
            }
        });
    }
}

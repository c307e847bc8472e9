/*
 * Runnable that builds the BD ad SDK config from the app id in the initializer's config, starts
 * the SDK on the application, then records key 8 as started in initedSdks and logs it.
 */
package unnamed;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * Starts the Baidu ad SDK (type 8) and marks it started.
 */
public class BdSdkInitTask implements Runnable {
    public final AdSdkInitializer initializer;

    public BdSdkInitTask(AdSdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        new BDAdConfig.Builder().setAppsid(initializer.config.bdAppId).build(AppContext2.application).init();
        initializer.initedSdks.put(8, true);
        LogUtil.log("ad_log", "init bd sdk");
    }
}

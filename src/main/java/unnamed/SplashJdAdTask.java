/*
 * Posted to run once the layout is ready. It checks that the page is still alive, builds a request
 * for one ad of type 6, and swaps the pending exit for one at the ad's timeout before handing the
 * request to the shared manager with a type 6 listener.
 */
package unnamed;

import android.text.TextUtils;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * Loads the JD splash ad (SDK type 6) once the splash layout is in place, the same way as the other SDK splash ads:
 * the exit is rescheduled to the ad's timeout (at least 2000 ms) and the load goes through {@link AdSdkManager}.
 */
public class SplashJdAdTask implements Runnable {
    public final BaseSplashActivity activity;
    public final AdConfigItem adConfig;

    public SplashJdAdTask(BaseSplashActivity activity, AdConfigItem adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    @Override
    public void run() {
        if (activity.isActivityDestroyed()) {
            return;
        }
        // The stored default config for type 6 supplies only the extra text appended to the
        // position id; a missing entry or empty text appends "".
        AdConfigItem defaultConfig = AdConfigHolder.adConfigs.get(6);
        // Raised in place on the shared config item, so later readers of adConfig also see at
        // least 2000: 1500 becomes 2000, while 3000 stays 3000.
        if (adConfig.timeoutMillis < 2000) {
            adConfig.timeoutMillis = 2000;
        }
        String extra = defaultConfig == null ? null : defaultConfig.extraParams;
        AdRequest adRequest = new AdRequest();
        adRequest.context = activity;
        adRequest.sdkType = 6;
        adRequest.posId = adConfig.appendParams(TextUtils.isEmpty(extra) ? "" : extra);
        adRequest.autoLoad = true;
        adRequest.adCount = 1;
        adRequest.width = -2;
        adRequest.height = -1;
        adRequest.timeoutMillis = adConfig.timeoutMillis;
        adRequest.closeEnabled = true;
        adRequest.skipEnabled = true;
        // The old timed exit is dropped and a new one is posted for the ad's timeout before the
        // load starts, so a load that never answers still ends the splash.
        MainThread2.handler.removeCallbacks(activity.finishRunnable);
        activity.reportTryShow(6);
        MainThread2.handler.postDelayed(activity.finishRunnable, adConfig.timeoutMillis);
        AdSdkManager.SingletonHolder.INSTANCE.loadAd(adRequest, new SplashSdkAdListener(activity, 6));
    }
}

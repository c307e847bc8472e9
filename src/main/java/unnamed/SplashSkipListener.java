/*
 * Both error and close post finishRunnable to run now on the main thread, so either one ends the
 * splash. Other AdCallback events keep the base behaviour.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The splash page's listener on its ad loader: when the ad fails or is closed the splash is left.
 */
public class SplashSkipListener extends AdBridgeLoader.AdCallback {
    public final SplashActivity activity;

    public SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AdItem2 data) {
        MainThread2.postNow(activity.finishRunnable);
    }

    @Override
    public void onClosed(AdItem2 data) {
        MainThread2.postNow(activity.finishRunnable);
    }
}

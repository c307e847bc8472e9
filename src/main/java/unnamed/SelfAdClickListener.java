/*
 * Handles a tap on the splash's own ad. It records the click, cancels the pending timed finish,
 * sets shouldFinishOnResume, and opens the ad's URL in the in-app browser.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.function.splash.BaseSplashActivity;

/**
 * A click on the app's own splash ad: opens its page in the in-app browser; the splash leaves when it comes back
 * to the front.
 */
public class SelfAdClickListener implements View.OnClickListener {
    public final BaseSplashActivity activity;
    public final AdConfigItem adConfig;

    public SelfAdClickListener(BaseSplashActivity activity, AdConfigItem adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    @Override
    public void onClick(View v) {
        StatisticsUploader.getInstance().recordEvent("splash_ad", "self_click");
        // Removing finishRunnable keeps the splash from closing while the browser is on top;
        // shouldFinishOnResume makes it leave on return instead.
        MainThread2.handler.removeCallbacks(activity.finishRunnable);
        activity.shouldFinishOnResume = true;
        activity.startActivity(TalrobexBrowserActivity.newIntent(adConfig.selfAdClickUrl));
    }
}

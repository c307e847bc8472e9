/*
 * Called by the image loader for the app's own ad. On success it replaces the pending exit with
 * one timed to the ad's show time, starts the countdown and shows the ad. On failure it replaces
 * the pending exit with an immediate one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * Result of loading the image of the app's own splash ad: on success the ad is shown with a countdown and the splash
 * leaves when it ends; on failure the splash leaves at once.
 */
public class SplashImageCallback implements DialogBuilder.Callback {
    /** How long an own ad stays when its config names no time. */
    public static final int DEFAULT_SHOW_MILLIS = 3000;

    public final BaseSplashActivity activity;
    public final AdConfigItem adConfig;

    public SplashImageCallback(BaseSplashActivity activity, AdConfigItem adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // Nothing is shown once the page is destroyed or the splash timeout has passed; the exit
        // already scheduled is left as it is.
        if (activity.isActivityDestroyed() || activity.timeoutReached) {
            return;
        }
        // A timeout of 0 or less means none was configured: 0 gives 3000 ms, while 5000 gives 5000
        // ms.
        int showMillis = adConfig.timeoutMillis > 0 ? adConfig.timeoutMillis : DEFAULT_SHOW_MILLIS;
        // The earlier timed exit is removed first, so only the exit posted below, after
        // showMillis, ends the splash.
        MainThread2.handler.removeCallbacks(activity.finishRunnable);
        activity.selfAdsBackground.setImageDrawable(drawable);
        if (!TextUtils.isEmpty(adConfig.caption)) {
            activity.selfAdsCaption.setText(adConfig.caption);
        }
        activity.selfAdsWrapper.setVisibility(View.VISIBLE);
        activity.adShown = true;
        // The countdown and the delayed exit use the same showMillis, so the counter reaches zero
        // as the splash leaves.
        activity.countDownCallback.apply(showMillis);
        MainThread2.handler.postDelayed(activity.finishRunnable, showMillis);
        StatisticsUploader.getInstance().recordEvent("splash_ad", "self_show");
        activity.showBottomClickHint(1000);
    }

    @Override
    public void onFailed() {
        // Removing it first stops an earlier delayed post from running finishRunnable a second
        // time.
        MainThread2.handler.removeCallbacks(activity.finishRunnable);
        MainThread2.postNow(activity.finishRunnable);
    }
}

/*
 * Skips the splash's own ad by removing the posted finishRunnable and running it now, so it runs
 * once instead of again when its delay expires.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The skip button of the app's own splash ad: leaves the splash at once.
 */
public class SelfAdCloseListener implements View.OnClickListener {
    public final BaseSplashActivity activity;

    public SelfAdCloseListener(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUploader.getInstance().recordEvent("splash_ad", "self_skip");
        MainThread2.handler.removeCallbacks(activity.finishRunnable);
        activity.finishRunnable.run();
    }
}

package unnamed;

import android.view.View;

import com.talrobex.newad.cache.AdBridgeLoader;
import com.talrobex.battery.SplashActivity;

/**
 * 开屏广告监听回调
 * 
 *
 */
public class SplashAdListener extends AdBridgeLoader.AdCallback implements AdLoadCallback<AdItem2> {

    /**
     * 跳转相关
     */
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdItem2 ad) {
        // Keeps the ad that arrived; it is shown now if the page is in front, else when it resumes.
        activity.pendingSplashAd = ad;
        if (activity.resumed2) {
            activity.showPendingAd();
        }
    }

    /**
     * No ad could be loaded: the splash is left.
     */
    @Override
    public void onError(int error, String msg) {
        MainThread2.postNow(activity.finishRunnable);
    }

    @Override
    public void onClosed(AdItem2 ad) {
        // Leaving happens only while the page is in front; if it is not, closing the ad
        // does not navigate.
        if (this.activity.resumed2) {
            activity.jumpNext();
        }
    }

    @Override
    public void onViewReady(AdItem2 ad, View adSplash) {
        // Only splash ads mark the splash as shown and get bound; other ad types are
        // ignored here.
        if (ad instanceof SplashAdWrapper) {
            activity.adShown = true;
            SplashAdWrapper iAd = (SplashAdWrapper) ad;
            ViewAdBinder splashAdBinder = ViewAdBinder.Holder.INSTANCE;
            splashAdBinder.bind(iAd, adSplash, activity.getWindow().getDecorView());
            splashAdBinder.attachBackground(activity.splashBgView);
        }
    }
}

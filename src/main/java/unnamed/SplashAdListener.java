package unnamed;

import android.view.View;

import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.battery.SplashActivity;

/**
 * 开屏广告监听回调
 * 
 *
 */
public class SplashAdListener extends AdBridgeLoader.AdListener {

    /**
     * 跳转相关
     */
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        // Records that an ad arrived; the activity reads this flag.
        activity.adLoaded = true;    
    }

    @Override
    public void onAdClosed(CachedAd ad) {
        // The activity decides whether leaving is allowed; if canJump is false, closing the ad
        // does not navigate.
        if (SplashActivity.canJump(this.activity)) {
            activity.jumpToMain(); 
        }
    }

    @Override
    public void onAdRendered(CachedAd ad, View adSplash) {
        // Only DisplayAd results mark the splash as shown and get bound; other ad types are
        // ignored here.
        if (ad instanceof DisplayAd) {
            activity.splashShown = true;
            DisplayAd iAd = (DisplayAd) ad;
            SplashAdBinder splashAdBinder = SplashAdBinder.Holder.INSTANCE;
            splashAdBinder.bind(iAd, adSplash, activity.getWindow().getDecorView());
            splashAdBinder.setZoomOutImage(activity.zoomOutImage);
        }
    }
}

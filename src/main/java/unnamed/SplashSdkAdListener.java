/*
 * Shared by all SDK splash types; the subclasses only fix adType. Both error and dismiss leave
 * through skipSplash, while show and click only report. When the ad's view is ready, the page is
 * marked as having shown an ad and is asked to finish if it is ready.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.splash.SplashAd;
import com.milavia.xm.ad.fsadview.FSSplashAD;
import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The splash page's listener for an SDK splash ad of one type: reports each event under the type's channel name,
 * puts a loaded ad view into the ad container and leaves the splash once the ad fails or is dismissed.
 */
public class SplashSdkAdListener implements AdListener2 {
    public final BaseSplashActivity activity;
    public final int adType;

    public SplashSdkAdListener(BaseSplashActivity activity, int adType) {
        this.activity = activity;
        this.adType = adType;
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        Logger.i("splash_page", "splash ad load error: " + errorMessage);
        // Leaving comes first, then the failure is reported under adType with the SDK's error
        // code.
        BaseSplashActivity.skipSplash(activity);
        activity.reportAdFail(adType, errorCode);
    }

    @Override
    public void onAdClicked() {
        activity.reportAdClick(adType);
    }

    @Override
    public void onAdDismiss() {
        BaseSplashActivity.skipSplash(activity);
    }

    @Override
    public void onAdShow() {
        activity.reportAdShow(adType);
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The SDK objects that must be destroyed with the page are kept on it.
        if (ad instanceof SplashAd) {
            // These type checks are separate from the view check below, so one object can be both
            // kept on the page and added as a view.
            activity.splashAd = (SplashAd) ad;
        } else if (ad instanceof FSSplashAD) {
            activity.fsSplashAd = (FSSplashAD) ad;
        }
        // Any earlier ad view is removed, so the container holds only this one, filling it. With
        // no container the ad is kept but not placed.
        if (ad instanceof View && activity.adContainer != null) {
            activity.adContainer.removeAllViews();
            activity.adContainer.addView((View) ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onAdViewReady(AdResult ad, View view) {
        activity.adShown = true;
        activity.onAdViewReady(ad, view);
        // resumed is cleared before finishIfReady, so that check sees the page as not resumed once
        // the ad view is shown.
        activity.resumed = false;
        activity.finishIfReady();
    }
}

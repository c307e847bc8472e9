/*
 * Loads splash ads through a second ad SDK, whose SplashAd both loads and renders; banner,
 * reward-video and interstitial requests fail at once with code 0. loadSplash needs an Activity
 * and sizes the placement in density-independent units, taken from the request or the screen. It
 * hands the SDK a listener that logs each event under tag "jd" before passing it to AdListener2. A
 * splash reaches the listener in two steps: the SplashAd on load, then its view on render.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Ad loader for the JD SDK, type 6. It serves splash ads only.
 */
public class AdProviderSix implements AdLoader {

    /**
     * The SplashAd object goes to the listener as the loaded ad (the page destroys it with itself),
     * then its rendered view.
     */
    @Override
    public void loadSplash(AdRequest request, final AdListener2 listener) {
        AdSdkManager.logTryLoad("jd", "splash", request.posId);
        // The SDK's splash is built on an Activity; any other context fails at once with code 0,
        // and nothing is created or loaded.
        if (!(request.context instanceof Activity)) {
            listener.onAdLoadFailed(0, "jd splash needs an activity");
            return;
        }
        Activity activity = (Activity) request.context;
        float density = activity.getResources().getDisplayMetrics().density;
        // An unset size becomes the screen's pixels divided by density, so a 1080 by 2340 pixel
        // screen at density 3 gives 360 by 780. A request size above 0 is used as given, without
        // conversion.
        float width = request.width > 0 ? request.width : activity.getResources().getDisplayMetrics().widthPixels / density;
        float height = request.height > 0 ? request.height : activity.getResources().getDisplayMetrics().heightPixels / density;
        // The timeout is passed in seconds: timeoutMillis 3000 becomes 3.0, and 0 gives a
        // tolerance of 0.
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(request.posId)
                .setSize(width, height)
                .setTolerateTime(request.timeoutMillis / 1000f)
                .build();
        // A one-element array lets the listener, which is created inside the SplashAd's own
        // constructor call, reach the SplashAd that is only assigned once that call returns.
        final SplashAd[] splash = new SplashAd[1];
        splash[0] = new SplashAd(activity, params, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                AdSdkManager.logLoadSuccess("jd", "splash", 1);
                listener.onAdLoaded(splash[0]);
            }

            @Override
            public void onAdLoadFailed(int code, String error) {
                AdSdkManager.logLoadFail("jd", "splash", error, code);
                listener.onAdLoadFailed(code, error);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AdSdkManager.logRenderSuccess("jd", "splash");
                listener.onAdLoaded(view);
                listener.onAdViewReady(new AdResult(6, splash[0]), view);
            }

            // A render failure is reported as a load failure, with the SDK's code.
            @Override
            public void onAdRenderFailed(int code, String error) {
                AdSdkManager.logRenderFail("jd", "splash");
                listener.onAdLoadFailed(code, error);
            }

            @Override
            public void onAdClicked() {
                AdSdkManager.logClick("jd", "splash");
                listener.onAdClicked();
            }

            @Override
            public void onAdExposure() {
                AdSdkManager.logShow("jd", "splash");
                listener.onAdShow();
            }

            @Override
            public void onAdDismissed() {
                AdSdkManager.logDismiss("jd", "splash");
                listener.onAdDismiss();
            }
        });
        // Loading starts only after splash[0] is set, so the load and render callbacks find the ad
        // in it.
        splash[0].loadAd();
    }

    @Override
    public void loadBanner(AdRequest request, BannerAdCallback callback) {
        callback.onLoadFailed(0, "jd serves no banner");
    }

    @Override
    public void loadRewardVideo(AdRequest request, RewardAdCallback callback) {
        callback.onLoadFailed(0, "jd serves no reward video");
    }

    @Override
    public void loadInterstitial(AdRequest request, InterstitialCallback callback) {
        callback.onLoadFailed(0, "jd serves no interstitial");
    }
}

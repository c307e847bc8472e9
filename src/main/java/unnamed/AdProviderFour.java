/*
 * Implements AdLoader on top of the KsLoadManager that AdSdkManager holds. Each request gets a
 * KsScene built from the numeric position id, and each SDK listener logs the step through
 * AdSdkManager before passing it on. Splash loads hand back the SDK view and relay click, show
 * start, skip and end. Reward and interstitial loads pass on only the first ad in the returned
 * list. Banner requests fail at once.
 */
package unnamed;

import android.view.View;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

/**
 * Ad loader for the Kuaishou ("kshou") SDK, type 4. Its position ids are numbers. It serves no banner.
 */
public class AdProviderFour implements AdLoader {

    /** The scene of a request, or null (after reporting the failure to onError) when the id is no number. */
    public KsScene buildScene(AdRequest request, KsLoadManager.CommonListener onError) {
        try {
            // posId must parse as a decimal long after trimming, and adNum is at least 1, so an
            // adCount of 0 or less still asks for one ad; a null posId throws
            // NullPointerException, which is caught like a parse failure.
            return new KsScene.Builder(Long.parseLong(request.posId.trim())).adNum(Math.max(1, request.adCount)).build();
        } catch (RuntimeException e) {
            // The failure goes through the request's own load listener, so it is logged and
            // reported like an SDK error, with code 0.
            onError.onError(0, "bad ks position id: " + request.posId);
            return null;
        }
    }

    /** The SDK's splash view goes to the listener as the loaded ad. */
    @Override
    public void loadSplash(final AdRequest request, final AdListener2 listener) {
        AdSdkManager.logTryLoad("ks", "splash", request.posId);
        KsLoadManager.SplashScreenAdListener loadListener = new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdSdkManager.logLoadFail("ks", "splash", msg, code);
                listener.onAdLoadFailed(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd ad) {
                AdSdkManager.logLoadSuccess("ks", "splash", 1);
                // A one-element array lets the interaction listener reach the view that getView
                // returns, since that view is only assigned after the listener is built.
                final View[] view = new View[1];
                view[0] = ad.getView(request.context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdSdkManager.logClick("ks", "splash");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        AdSdkManager.logAdError("ks", "splash", extra, code);
                        // A show error reaches the caller as a load failure, even though the ad
                        // was already loaded.
                        listener.onAdLoadFailed(code, extra);
                    }

                    @Override
                    public void onAdShowEnd() {
                        AdSdkManager.logDismiss("ks", "splash");
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onAdShowStart() {
                        AdSdkManager.logShow("ks", "splash");
                        listener.onAdShow();
                        // The view-ready event is sent at show start, after onAdShow, with an
                        // AdResult of type 4 wrapping the SDK ad.
                        listener.onAdViewReady(new AdResult(4, ad), view[0]);
                    }

                    @Override
                    public void onSkippedAd() {
                        // Skipping ends the splash the same way as a normal end: both are reported
                        // as dismiss.
                        AdSdkManager.logDismiss("ks", "splash");
                        listener.onAdDismiss();
                    }
                });
                // The listener receives the splash view itself as the loaded ad, before any show
                // event.
                listener.onAdLoaded(view[0]);
            }
        };
        KsScene scene = buildScene(request, loadListener);
        // A null scene means buildScene has already reported the failure, so no SDK call is made.
        if (scene != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getKsLoadManager().loadSplashScreenAd(scene, loadListener);
        }
    }

    @Override
    public void loadBanner(AdRequest request, BannerAdCallback callback) {
        // Banner requests always fail with code 0 and are logged as a load failure first.
        AdSdkManager.logLoadFail("ks", "banner", "ks serves no banner", 0);
        callback.onLoadFailed(0, "ks serves no banner");
    }

    @Override
    public void loadRewardVideo(AdRequest request, final RewardAdCallback callback) {
        AdSdkManager.logTryLoad("ks", "reward", request.posId);
        KsLoadManager.RewardVideoAdListener loadListener = new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdSdkManager.logLoadFail("ks", "reward", msg, code);
                callback.onLoadFailed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // A null or empty list becomes an error with code 0 through this listener's own
                // onError, so the caller gets onLoadFailed.
                if (ads == null || ads.isEmpty()) {
                    onError(0, "ks: load ad success, but data is empty");
                    return;
                }
                AdSdkManager.logLoadSuccess("ks", "reward", ads.size());
                // Only the first ad is passed on, even when the list holds more.
                callback.onLoaded(ads.get(0));
            }

            @Override
            public void onRequestResult(int adNumber) {
            }
        };
        KsScene scene = buildScene(request, loadListener);
        if (scene != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getKsLoadManager().loadRewardVideoAd(scene, loadListener);
        }
    }

    @Override
    public void loadInterstitial(AdRequest request, final InterstitialCallback callback) {
        AdSdkManager.logTryLoad("ks", "interstitial", request.posId);
        KsLoadManager.InterstitialAdListener loadListener = new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdSdkManager.logLoadFail("ks", "interstitial", msg, code);
                callback.onLoadFailed(code, msg);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(0, "ks: load ad success, but data is empty");
                    return;
                }
                AdSdkManager.logLoadSuccess("ks", "interstitial", ads.size());
                // The interstitial is wrapped in an AdDataHolder, and onLoaded and onPrepared are
                // then sent back to back with the same holder.
                AdDataHolder holder = new AdDataHolder(ads.get(0));
                callback.onLoaded(holder);
                callback.onPrepared(holder);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }
        };
        KsScene scene = buildScene(request, loadListener);
        if (scene != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getKsLoadManager().loadInterstitialAd(scene, loadListener);
        }
    }
}

/*
 * Loads splash, banner, reward-video and interstitial ads through one ad SDK's TTAdNative and
 * turns its callbacks into the app's AdListener2 and callback types. Every load gets a native
 * loader from createAdNative and a slot from buildSlot, and logs the try under tag "tt". Each SDK
 * answer is logged before it is passed on. Splash events come in two stages: the load callback
 * attaches an interaction listener, and that listener later reports show, click, skip and
 * time-over. Banners are wrapped into views that the caller receives before they load their own
 * content.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.tt.TTSelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad loader for the Pangle ("toutiao") SDK, type 1.
 */
public class AdProviderOne implements AdLoader {

    /**
     * Makes a new native loader on every call, bound to the request's context; the SDK manager
     * itself is held by the AdSdkManager singleton.
     */
    public TTAdNative createAdNative(AdRequest request) {
        return AdSdkManager.SingletonHolder.INSTANCE.getTtAdManager().createAdNative(request.context);
    }

    /**
     * Builds the slot for request.posId with deep links allowed. A width or height of 0 or less
     * falls back to 1080 or 1920, so a request with both at 0 asks for 1080x1920 images. An
     * adCount of 0 or less becomes 1.
     */
    public AdSlot buildSlot(AdRequest request) {
        return new AdSlot.Builder()
                .setCodeId(request.posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(request.width > 0 ? request.width : 1080, request.height > 0 ? request.height : 1920)
                .setAdCount(Math.max(1, request.adCount))
                .setOrientation(request.orientation)
                .build();
    }

    /** The SDK's splash view goes to the listener as the loaded ad. */
    @Override
    public void loadSplash(AdRequest request, final AdListener2 listener) {
        AdSdkManager.logTryLoad("tt", "splash", request.posId);
        createAdNative(request).loadSplashAd(buildSlot(request), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdkManager.logLoadFail("tt", "splash", message, code);
                listener.onAdLoadFailed(code, message);
            }

            // A timeout comes with no SDK code, so it is reported as code -1 with the message
            // "timeout".
            @Override
            public void onTimeout() {
                AdSdkManager.logLoadFail("tt", "splash", "timeout", -1);
                listener.onAdLoadFailed(-1, "timeout");
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                AdSdkManager.logLoadSuccess("tt", "splash", 1);
                // The interaction listener is attached before the splash view is handed over
                // below, so the view's first show or click already reaches the listener.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdSdkManager.logClick("tt", "splash");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdSdkManager.logShow("tt", "splash");
                        listener.onAdShow();
                        // A show is reported twice: first as onAdShow, then as onAdViewReady with
                        // the SDK ad wrapped as type 1 and the view that showed.
                        listener.onAdViewReady(new AdResult(1, ad), view);
                    }

                    // Skipping and running out of time both end the splash the same way, as one
                    // dismiss.
                    @Override
                    public void onAdSkip() {
                        AdSdkManager.logDismiss("tt", "splash");
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdSdkManager.logDismiss("tt", "splash");
                        listener.onAdDismiss();
                    }
                });
                // The loaded ad handed on is the SDK's splash view, not the TTSplashAd; the ad
                // object reaches the listener only through onAdViewReady.
                listener.onAdLoaded(ad.getSplashView());
            }
        });
    }

    /** Self-render banners, one small banner view per ad. */
    @Override
    public void loadBanner(final AdRequest request, final BannerAdCallback callback) {
        AdSdkManager.logTryLoad("tt", "banner", request.posId);
        createAdNative(request).loadNativeAd(buildSlot(request), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdkManager.logLoadFail("tt", "banner", message, code);
                callback.onLoadFailed(code, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A success with a null or empty list is turned into a failure with code 0, so the
                // callback gets either views or a failure, never an empty list.
                if (ads == null || ads.isEmpty()) {
                    AdSdkManager.logLoadFail("tt", "banner", "data is empty", 0);
                    callback.onLoadFailed(0, "tt: load ad success, but data is empty");
                    return;
                }
                AdSdkManager.logLoadSuccess("tt", "banner", ads.size());
                List<BannerAdView> views = new ArrayList<>();
                // Each SDK ad gets its own small banner view, which holds the ad in an AdHolder as
                // its adData; three ads give three views in the SDK's order.
                for (TTNativeAd ad : ads) {
                    BannerAdView view = new TTSelfRenderSmallBannerView(request.context, request);
                    view.adData = new AdHolder(ad);
                    views.add(view);
                }
                // The callback gets the views before any of them loads, so it can place them
                // first; with autoLoad each view then starts loading its ad.
                callback.onLoadSuccess(views);
                if (request.autoLoad) {
                    for (BannerAdView view : views) {
                        view.loadAd();
                    }
                }
            }
        });
    }

    @Override
    public void loadRewardVideo(AdRequest request, final RewardAdCallback callback) {
        AdSdkManager.logTryLoad("tt", "reward", request.posId);
        createAdNative(request).loadRewardVideoAd(buildSlot(request), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdkManager.logLoadFail("tt", "reward", message, code);
                callback.onLoadFailed(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only one reward ad comes per load, and it is handed on as the SDK object as soon
                // as it has loaded.
                AdSdkManager.logLoadSuccess("tt", "reward", 1);
                callback.onLoaded(ad);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /** Self-render interstitials ({@link TtInterstitialListener}). */
    @Override
    public void loadInterstitial(AdRequest request, final InterstitialCallback callback) {
        AdSdkManager.logTryLoad("tt", "interstitial", request.posId);
        // Interstitials are loaded as native ads; TtInterstitialListener takes the native load
        // answer and reports to the callback.
        createAdNative(request).loadNativeAd(buildSlot(request), new TtInterstitialListener(null, callback));
    }
}

/*
 * Maps the com.qq.e SDK's splash, express banner, rewarded video and interstitial APIs onto the
 * app's AdLoader calls. Each load logs an attempt through AdSdkManager, builds the SDK object with
 * a listener that logs each SDK event and forwards it to the app's listener or callback, then
 * starts the load. Splash and interstitial need an Activity context and fail at once with code 0
 * otherwise. The ads list is shared with the express banner listener, which receives this loader.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.talrobex.ad.view.base.BannerAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ad loader for the GDT SDK (type 2). The banners it has loaded are kept in ads, where the express
 * banner listener ({@link NativeExpressAdListener}) finds the banner of each SDK view.
 */
public class BannerAdContainer implements AdLoader {
    public final List<BannerAdView> ads = new ArrayList<>();

    /**
     * The SDK draws the splash into a container made here; the container goes to the listener as the
     * loaded ad and the SDK ad is shown in it.
     */
    @Override
    public void loadSplash(final AdRequest request, final AdListener2 listener) {
        AdSdkManager.logTryLoad("gdt", "splash", request.posId);
        if (!(request.context instanceof Activity)) {
            listener.onAdLoadFailed(0, "gdt splash needs an activity");
            return;
        }
        final FrameLayout container = new FrameLayout(request.context);
        // A one-element array lets the listener, which is created inside the constructor call,
        // reach the SplashAD that this call returns.
        final SplashAD[] splash = new SplashAD[1];
        splash[0] = new SplashAD((Activity) request.context, request.posId, new SplashADZoomOutListener() {
            @Override
            public void onADDismissed() {
                AdSdkManager.logDismiss("gdt", "splash");
                listener.onAdDismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                AdSdkManager.logLoadFail("gdt", "splash", error.getErrorMsg(), error.getErrorCode());
                listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                // Hands over the SDK object wrapped as type 2, together with the container the ad
                // was drawn in.
                listener.onAdViewReady(new AdResult(2, splash[0]), container);
            }

            @Override
            public void onADClicked() {
                AdSdkManager.logClick("gdt", "splash");
                listener.onAdClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                AdSdkManager.logShow("gdt", "splash");
                listener.onAdShow();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AdSdkManager.logLoadSuccess("gdt", "splash", 1);
                // The container is reported as loaded before showAd draws the ad into it, so the
                // listener has it before the ad appears.
                listener.onAdLoaded(container);
                splash[0].showAd(container);
            }

            @Override
            public void onZoomOut() {
            }

            @Override
            public void onZoomOutPlayFinish() {
            }

            // Zoom-out is off, so the two zoom callbacks stay empty.
            @Override
            public boolean isSupportZoomOut() {
                return false;
            }
        }, request.timeoutMillis);
        // fetchAdOnly loads without showing; the ad is shown in onADLoaded.
        splash[0].fetchAdOnly();
    }

    /** Express banners; sizes are in dp, -1 full width and -2 automatic height as the SDK takes them. */
    @Override
    public void loadBanner(AdRequest request, BannerAdCallback callback) {
        AdSdkManager.logTryLoad("gdt", "banner", request.posId);
        // Only positive request sizes are passed on; zero or less becomes full width or automatic
        // height. So width 0 and height 0 ask for a full-width banner of automatic height.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(request.context,
                new ADSize(request.width > 0 ? request.width : ADSize.FULL_WIDTH, request.height > 0 ? request.height : ADSize.AUTO_HEIGHT),
                request.posId, new NativeExpressAdListener(this, callback, request));
        // At least one ad is asked for, even when adCount is 0 or negative.
        nativeExpressAD.loadAD(Math.max(1, request.adCount));
    }

    @Override
    public void loadRewardVideo(AdRequest request, final RewardAdCallback callback) {
        AdSdkManager.logTryLoad("gdt", "reward", request.posId);
        // Uses the same one-element array as the splash, so that onADLoad can hand the
        // RewardVideoAD itself to the callback.
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(request.context, request.posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdSdkManager.logLoadSuccess("gdt", "reward", 1);
                // The loaded SDK object goes to the callback, and showing it is left to the
                // caller. Reward, expose and cache events below are ignored, and show, click,
                // completion and close are only logged.
                callback.onLoaded(ad[0]);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                AdSdkManager.logShow("gdt", "reward");
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onADClick() {
                AdSdkManager.logClick("gdt", "reward");
            }

            @Override
            public void onVideoComplete() {
                AdSdkManager.logVideoComplete("gdt", "reward");
            }

            @Override
            public void onADClose() {
                AdSdkManager.logClose("gdt", "reward");
            }

            @Override
            public void onError(AdError error) {
                AdSdkManager.logLoadFail("gdt", "reward", error.getErrorMsg(), error.getErrorCode());
                callback.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
            }
        });
        ad[0].loadAD();
    }

    @Override
    public void loadInterstitial(AdRequest request, final InterstitialCallback callback) {
        AdSdkManager.logTryLoad("gdt", "interstitial", request.posId);
        if (!(request.context instanceof Activity)) {
            callback.onLoadFailed(0, "gdt interstitial needs an activity");
            return;
        }
        // The holder is made only when the ad arrives, so events before onADReceive find it null
        // and the checks below drop them.
        final AdDataHolder[] holder = new AdDataHolder[1];
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        ad[0] = new UnifiedInterstitialAD((Activity) request.context, request.posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdSdkManager.logLoadSuccess("gdt", "interstitial", 1);
                // Wrapping the SDK ad lets callers see show, click and dismiss through the
                // holder's notify calls.
                holder[0] = new AdDataHolder(ad[0]);
                // onLoaded comes before rendering; onPrepared follows later, in onRenderSuccess.
                callback.onLoaded(holder[0]);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                AdSdkManager.logLoadFail("gdt", "interstitial", error.getErrorMsg(), error.getErrorCode());
                callback.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                AdSdkManager.logShow("gdt", "interstitial");
                if (holder[0] != null) {
                    holder[0].notifyShown();
                }
            }

            @Override
            public void onADClicked() {
                AdSdkManager.logClick("gdt", "interstitial");
                if (holder[0] != null) {
                    holder[0].notifyClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                AdSdkManager.logClose("gdt", "interstitial");
                if (holder[0] != null) {
                    holder[0].notifyDismissed();
                }
            }

            @Override
            public void onRenderSuccess() {
                AdSdkManager.logRenderSuccess("gdt", "interstitial");
                // onPrepared is sent only when a holder exists, which means after onADReceive. A
                // render failure is only logged and tells the callback nothing.
                if (holder[0] != null) {
                    callback.onPrepared(holder[0]);
                }
            }

            @Override
            public void onRenderFail() {
                AdSdkManager.logRenderFail("gdt", "interstitial");
            }
        });
        // The load starts only after the listener and its shared arrays are in place.
        ad[0].loadAD();
    }
}

/*
 * Implements AdLoader3 over the com.qq.e ad SDK. Each load method logs the attempt, checks its
 * preconditions, builds a holder and an SDK ad object, attaches one of the nested listeners and
 * starts the request. Each listener keeps the holder, the request and the caller's callback. Load
 * success goes to callback.onLoaded with the holder, and load failure to callback.onError with the
 * SDK's code and message. Show, click, reward and close events go to the holder's notify methods.
 * Precondition failures report code 0 synchronously.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * Loader for ads from the com.qq.e SDK. Every holder it builds is tagged with type 2, and
 * ExpressAdHolder.release relies on that tag.
 */
public class GdtAdLoader implements AdLoader3 {
   /**
    * Full-screen video is never loaded here: the error is reported synchronously with code 0, and
    * with a null callback the call only logs the attempt.
    */
   @Override
    public void loadFullScreenVideo(AdRequest2 request, AdLoadCallback<FullScreenAdWrapper> callback) {
        StringUtils.logWithId(StringUtils.newBuilder("gdt full_screen_video try, id = "), request.codeId, "ad_log");
        if (callback != null) {
            String error = "gdt not support full screen video ad";
            Logger.log("ad_log", StringUtils.newBuilder("gdt full_screen_video load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(0)
                    .append(", errorMsg: ")
                    .append(error)
                    .toString());
            callback.onError(0, error);
        }
    }

/**
 * Needs an Activity context, which the SDK constructor takes. Anything else fails at once with
 * code 0, and no SDK object is created.
 */
@Override
    public void loadInterstitial(AdRequest2 request, AdLoadCallback<InterstitialAdHolder> callback) {
        StringUtils.logWithId(StringUtils.newBuilder("gdt interstitial try, id = "), request.codeId, "ad_log");
        if (!(request.context instanceof Activity)) {
            String error = "context must be Activity";
            Logger.log("ad_log", StringUtils.newBuilder("gdt interstitial load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(0)
                    .append(", errorMsg: ")
                    .append(error).toString());
            if (callback != null) {
                callback.onError(0, error);
            }
            return;
        }
        InterstitialAdHolder ad = new InterstitialAdHolder(2,request.type);
        UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD((Activity) request.context, request.codeId, new InterstitialListener(ad, request, callback));
        // Video autoplays muted with autoplay policy 1, while the detail page keeps its sound;
        // loadFeed sets the same options.
        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build());
        // The SDK object is stored on the holder before loading starts, so it is already attached
        // when InterstitialListener.onADReceive hands the holder to the callback.
        ad.ad = interstitialAd;
        // Only the exact type "interstitial" uses loadAD; any other value, including null, takes
        // the full-screen path.
        if ("interstitial".equals(request.type)) {
            interstitialAd.loadAD();
        } else {
            interstitialAd.loadFullScreenAD();
        }
    }

    /**
     * There is no Activity check here, and the holder gets no ad yet: FeedListener.onADLoaded
     * fills it with the first returned view.
     */
    @Override
    public void loadFeed(AdRequest2 request, AdLoadCallback<FeedAdHolder> callback) {
        Logger.log("ad_log", StringUtils.newBuilder("gdt feed try, id = ").append(request.codeId).toString());
        FeedAdHolder ad = new FeedAdHolder(2,request.type);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(request.context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), request.codeId, new FeedListener(ad, request, callback));
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build());
        // Requests a single ad, matching the listener's use of only list.get(0).
        nativeExpressAD.loadAD(1);
    }

    /**
     * Follows the same Activity rule as interstitials. fetchAdOnly only loads, and the wrapper
     * reaches the caller through SplashListener.onADLoaded with its expiry time set.
     */
    @Override
    public void loadSplash(AdRequest2 request, AdLoadCallback<SplashAdWrapper> callback) {
        StringUtils.logWithId(StringUtils.newBuilder("gdt splash try, id = "), request.codeId, "ad_log");
        if (!(request.context instanceof Activity)) {
            String error = "context must be Activity";
            Logger.log("ad_log", StringUtils.newBuilder("gdt splash load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(0)
                    .append(", errorMsg: ")
                    .append(error).toString());
            if (callback != null) {
                callback.onError(0, error);
            }
            return;
        }
        SplashAdWrapper ad = new SplashAdWrapper(2);
        SplashAD splashAd = new SplashAD((Activity) request.context, request.codeId, new SplashListener(ad, request, callback), 5000);
        ad.ad = splashAd;
        splashAd.fetchAdOnly();
    }

    /**
     * There is no Activity check. The SDK object is attached before loadAD, so the holder already
     * carries it when onADLoad fires.
     */
    @Override
    public void loadRewardVideo(AdRequest2 request, AdLoadCallback<RewardVideoAdHolder> callback) {
        Logger.log("ad_log", StringUtils.newBuilder("gdt reward_video try, id = ").append(request.codeId).toString());
        RewardVideoAdHolder adHolder = new RewardVideoAdHolder(2);
        RewardVideoAD ad = new RewardVideoAD(request.context, request.codeId, new RewardVideoListener(adHolder, request, callback));
        adHolder.ad = ad;
        ad.loadAD();
    }

/**
 * Bridges splash events to the wrapper and the load callback. request must be non-null because the
 * load and error paths read its codeId.
 */
public static class SplashListener implements SplashADZoomOutListener{
        public SplashAdWrapper ad;
        public AdRequest2 request;
        public AdLoadCallback<SplashAdWrapper> callback;

        public SplashListener(SplashAdWrapper ad,AdRequest2 request,AdLoadCallback<SplashAdWrapper> callback){
            this.ad = ad;
            this.request = request;
            this.callback = callback;
        }

        /**
         * Dismissal is reported only to the wrapper, not to the load callback.
         */
        @Override
        public void onADDismissed() {
            Logger.log("ad_log", "gdt splash skip");
            if (ad != null) {
                ad.notifyDismissed();
            }
        }

        /**
         * The SDK's own code and message pass through unchanged, unlike the code 0 used for local
         * precondition errors.
         */
        @Override
        public void onNoAD(AdError error) {
            Logger.log("ad_log", StringUtils.newBuilder("gdt splash load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(error.getErrorCode())
                    .append(", errorMsg: ")
                    .append(error.getErrorMsg()).toString());
            if (callback != null) {
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }
        }

        /**
         * Presentation is ignored; the shown notification comes from onADExposure instead.
         */
        @Override
        public void onADPresent() {

        }

        /**
         * Enables the shared logger when one is set, then notifies the wrapper; every listener in
         * this file handles clicks this way.
         */
        @Override
        public void onADClicked() {
            Logger.log("ad_log", "gdt splash clicked");
            if (AdSdkManager.SingletonHolder.INSTANCE.getLogger()!=null)
                AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
            if (ad != null) {
                ad.notifyClick();
            }
        }

        /**
         * Countdown ticks are ignored.
         */
        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADExposure() {
            Logger.log("ad_log", "gdt splash show");
            if (ad != null) {
                ad.notifyShown();
            }
        }

        /**
         * The SDK's value l is stored as expireTime before the callback runs, so the caller sees
         * it at once. With a null wrapper the callback still receives null.
         */
        @Override
        public void onADLoaded(long l) {
            StringUtils.logWithId(StringUtils.newBuilder("gdt splash suc, id = "), request.codeId, "ad_log");
           if (ad!=null)
            ad.expireTime = l;
            if (callback != null) {
                callback.onLoaded(ad);
            }
        }

        /**
         * Zoom-out is reported to the wrapper as its view being shown.
         */
        @Override
        public void onZoomOut() {
            if (ad != null) {
                ad.notifyViewShown();
            }
        }

        @Override
        public void onZoomOutPlayFinish() {

        }

        /**
         * Tells the SDK that zoom-out is unsupported.
         */
        @Override
        public boolean isSupportZoomOut() {
            return false;
        }
    }

    /**
     * Bridges reward video events, with each playback stage mapped to one holder notify call. Only
     * onADLoad and onError reach the load callback.
     */
    public static class RewardVideoListener implements RewardVideoADListener {
        public RewardVideoAdHolder ad;
        public AdRequest2 request;
        public AdLoadCallback<RewardVideoAdHolder> callback;

        public RewardVideoListener(RewardVideoAdHolder ad,AdRequest2 request,AdLoadCallback<RewardVideoAdHolder> callback){
            this.ad=ad;
            this.request=request;
            this.callback=callback;
        }

        /**
         * The holder is handed over on load without waiting for onVideoCached, which is ignored.
         */
        @Override
        public void onADLoad() {
            StringUtils.logWithId(StringUtils.newBuilder("gdt reward_video suc, id = "), request.codeId, "ad_log");
            if (callback != null) {
                callback.onLoaded(ad);
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            Logger.log("ad_log", "gdt reward_video show");
            if (ad != null) {
                ad.notifyShow();
            }
        }

        /**
         * Exposure is ignored; onADShow alone drives notifyShow.
         */
        @Override
        public void onADExpose() {

        }

        /**
         * The SDK's reward map is dropped; the holder is only told that a reward happened.
         */
        @Override
        public void onReward(Map<String, Object> map) {
            Logger.log("ad_log", "gdt reward_video reward");
            if (ad != null) {
                ad.notifyReward();
            }
        }

        @Override
        public void onADClick() {
            Logger.log("ad_log", "gdt reward_video clicked");
            if (AdSdkManager.SingletonHolder.INSTANCE.getLogger()!=null)
                AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
            if (ad != null) {
                ad.notifyClick();
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.log("ad_log", "gdt reward_video complete");
            if (ad != null) {
                ad.notifyComplete();
            }
        }

        @Override
        public void onADClose() {
            Logger.log("ad_log", "gdt reward_video close");
            if (ad != null) {
                ad.notifyClosed();
            }
        }

        /**
         * Any SDK error goes to the load callback with its own code and message, since this
         * listener does not tell load errors from playback errors.
         */
        @Override
        public void onError(AdError error) {
            Logger.log("ad_log", StringUtils.newBuilder("gdt reward_video load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(error.getErrorCode())
                    .append(", errorMsg: ")
                    .append(error.getErrorMsg())
                    .toString());
            if (callback != null) {
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * Bridges feed events. Unlike the other listeners, this one attaches the SDK view to the
     * holder, and it does so on load.
     */
    public static class FeedListener implements NativeExpressAD.NativeExpressADListener {
        public FeedAdHolder ad;
        public AdRequest2 request;
        public AdLoadCallback<FeedAdHolder> callback;

        public FeedListener(FeedAdHolder ad, AdRequest2 request, AdLoadCallback<FeedAdHolder> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
        }
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A list judged empty by AppContext2.isCollectionEmpty becomes an error with code 0.
            // It is reported before the holder is checked.
            if (AppContext2.isCollectionEmpty(list)) {
                StringUtils.logWithId(StringUtils.newBuilder("gdt feed load suc but result is empty, id = "), request.codeId, "ad_log");
                if (callback != null) {
                    callback.onError(0, "load suc but result is empty");
                }
                return;
            }
            // With a null holder the result is dropped silently, with no log line and no callback.
            if (ad == null) {
                return;
            }
            Logger.log("ad_log", StringUtils.newBuilder("gdt feed load suc, id = ").append(request.codeId).toString());
            // Only the first view is kept; later entries are ignored.
            NativeExpressADView ttNativeExpressAd = list.get(0);
            ad.ad = ttNativeExpressAd;
            if (callback != null) {
                callback.onLoaded(ad);
            }
        }

        /**
         * Render failure goes straight to the holder's renderListener with code 0 and a fixed
         * message, while success goes through notifyRenderSuccess. With no renderListener the
         * failure is only logged.
         */
        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Logger.log("ad_log", "gdt feed render fail");
            if (ad != null && ad.renderListener != null) {
                ad.renderListener.onRenderFail(ad, 0, "render fail");
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Logger.log("ad_log", "gdt feed render suc");
            if (ad != null) {
                ad.notifyRenderSuccess();
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Logger.log("ad_log", "gdt feed show");
            if (ad != null) {
                ad.notifyShow();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Logger.log("ad_log", "gdt feed clicked");
            if (AdSdkManager.SingletonHolder.INSTANCE.getLogger()!=null)
                AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
            if (ad != null) {
                ad.notifyClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Logger.log("ad_log", "gdt feed close");
            if (ad != null) {
                ad.notifyClosed();
            }
        }

        /**
         * Leaving the app and overlay open or close events are ignored.
         */
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }

        /**
         * The SDK's code and message pass through to the load callback.
         */
        @Override
        public void onNoAD(AdError adError) {
            Logger.log("ad_log", StringUtils.newBuilder("gdt feed load error, id = ")
                    .append(request.codeId)
                    .append(", errorCode = ")
                    .append(adError.getErrorCode())
                    .append(", errorMsg: ")
                    .append(adError.getErrorMsg()).toString());
            if (callback != null) {
                callback.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }

    /**
     * Bridges interstitial events. Render results go to the holder's renderListener directly
     * rather than through notify methods.
     */
    public static class InterstitialListener implements UnifiedInterstitialADListener{
        public InterstitialAdHolder ad;
        public AdRequest2 request;
        public AdLoadCallback<InterstitialAdHolder> callback;
        public InterstitialListener(InterstitialAdHolder ad,AdRequest2 request,AdLoadCallback<InterstitialAdHolder>callback){
            this.ad=ad;
            this.request=request;
            this.callback=callback;
        }
        /**
         * The callback receives the holder here. The render outcome arrives separately through
         * onRenderSuccess or onRenderFail.
         */
        @Override
        public void onADReceive() {
            StringUtils.logWithId(StringUtils.newBuilder("gdt interstitial suc, id = "), request.codeId, "ad_log");
            if (callback != null) {
                callback.onLoaded(ad);
            }
        }

        @Override
        public void onVideoCached() {

        }

        /**
         * Unlike the other listeners, this one logs the failure only when a callback exists.
         */
        @Override
        public void onNoAD(AdError error) {
            if (callback != null) {
                Logger.log("ad_log", StringUtils.newBuilder("gdt interstitial load error, id = ")
                        .append(request.codeId)
                        .append(", errorCode = ")
                        .append(error.getErrorCode())
                        .append(", errorMsg: ")
                        .append(error.getErrorMsg()).toString());
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }
        }

        /**
         * Opening is ignored; onADExposure drives notifyShow.
         */
        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            Logger.log("ad_log", "gdt interstitial show");
            if (ad != null) {
                ad.notifyShow();
            }
        }

        @Override
        public void onADClicked() {
            Logger.log("ad_log", "gdt interstitial clicked");
            if (AdSdkManager.SingletonHolder.INSTANCE.getLogger()!=null)
                AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
            if (ad != null) {
                ad.notifyClick();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            Logger.log("ad_log", "gdt interstitial close");
            if (ad != null) {
                ad.notifyClosed();
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger.log("ad_log", "gdt interstitial render suc");
            if (ad != null && ad.renderListener != null) {
                ad.renderListener.onRenderSuccess(ad);
            }
        }

        /**
         * Failure uses code 0 and a fixed message because this SDK callback carries no error
         * details.
         */
        @Override
        public void onRenderFail() {
            Logger.log("ad_log", "gdt interstitial render fail");
            if (ad != null && ad.renderListener != null) {
                ad.renderListener.onRenderFail(ad, 0, "render failed");
            }
        }
    }
}

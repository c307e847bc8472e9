/*
 * Loads each ad format named by AdLoader3 through the TTAdSdk ad manager and turns the SDK's
 * listener calls into AdLoadCallback calls. Every method logs an attempt under the "ad_log" tag,
 * builds an AdSlot from the request's code id, gets an ad-native object for the request context
 * and starts a load whose outcome arrives later on a listener, not as a return value. SDK errors
 * pass on their own code and message. A null or empty result, or a splash timeout, is reported as
 * an error with code 0 and a fixed message. A successful ad is wrapped in a holder for its format
 * before onLoaded. With a null callback, each outcome is only logged.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class TtAdLoader implements AdLoader3 {
    /**
     * Requests a rewarded video with deep links enabled and a 500 by 500 express view size. The
     * load result reaches the caller only through the listener below.
     */
    @Override
    public void loadRewardVideo(final AdRequest2 adRequest, final AdLoadCallback<RewardVideoAdHolder> callback) {
        AdLog.log("ad_log", "tt reward_video try, id = " + adRequest.codeId);
        // The ad-native object is fetched from the request context on each call and is not kept
        // between loads.
        TTAdSdk.getAdManager()
                .createAdNative(adRequest.context)
                .loadRewardVideoAd(
                        new AdSlot.Builder()
                                .setCodeId(adRequest.codeId)
                                .setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(500, 500)
                                .setUserID("")
                                .setOrientation(1)
                                .build(),
                        new TTAdNative.RewardVideoAdListener() {
                            // SDK failure: the code and message go to the caller unchanged, after
                            // being logged with the code id.
                            @Override
                            public void onError(int code, String message) {
                                AdLog.log("ad_log", "tt reward_video load error, id = " + adRequest.codeId + ", errorCode = " 
                                        + code + ", errorMsg: " + message);
                                // Every branch checks the callback before using it, because a null
                                // callback is allowed and means the outcome is only logged.
                                if (callback != null) {
                                    callback.onError(code, message);
                                }
                            }

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd result) {
                                // A success call without an ad becomes an error with code 0, so
                                // onLoaded never receives a holder around null. The return stops
                                // the success path from running.
                                if (null == result) {
                                    AdLog.log("ad_log", "tt reward_video load suc but result is null, id = " + adRequest.codeId);
                                    if (callback != null) {
                                        callback.onError(0, "load suc but result is null");
                                    }
                                    return;
                                }
                                AdLog.log("ad_log", "tt reward_video load suc, id = " + adRequest.codeId);
                                // The SDK ad is wrapped so the caller receives a
                                // RewardVideoAdHolder rather than the SDK type.
                                RewardVideoAdHolder holder = new RewardVideoAdHolder(result);
                                if (callback != null) {
                                    callback.onLoaded(holder);
                                }
                            }

                            // Cache completion is not forwarded. The caller hears only of load
                            // success or failure.
                            @Override
                            public void onRewardVideoCached() {

                            }
                        }
                );
    }

    /**
     * Requests a splash ad with a 1080 by 1920 image size. Unlike the other formats, no deep-link
     * flag or express view size is set on this slot.
     */
    @Override
    public void loadSplash(final AdRequest2 adRequest, final AdLoadCallback<SplashAdWrapper> callback) {
        AdLog.log("ad_log", "tt splash try, id = " + adRequest.codeId);
        TTAdSdk.getAdManager()
                .createAdNative(adRequest.context)
                .loadSplashAd(new AdSlot.Builder()
                        .setCodeId(adRequest.codeId)
                        .setImageAcceptedSize(1080, 1920)
                        .build(), new TTAdNative.SplashAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        AdLog.log("ad_log", "tt splash load error, id = " + adRequest.codeId + ", errorCode = " 
                                + code + ", errorMsg: " + message);
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }

                    // A timeout comes without an SDK code, so it is sent through the same onError
                    // path as a load failure, with code 0 and the message "time out".
                    @Override
                    public void onTimeout() {
                        AdLog.log("ad_log", "tt splash load timeout, id = " + adRequest.codeId);
                        if (callback != null) {
                            callback.onError(0, "time out");
                        }
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd result) {
                        // Same null guard as the other formats: error code 0, then return before
                        // wrapping.
                        if (null == result) {
                            AdLog.log("ad_log", "tt splash load suc but result is null, id = " + adRequest.codeId);
                            if (callback != null) {
                                callback.onError(0, "load suc but result is null");
                            }
                            return;
                        }
                        AdLog.log("ad_log", "tt splash load suc, id = " + adRequest.codeId);
                        // The splash ad is wrapped in SplashAdWrapper before being handed to the
                        // caller.
                        SplashAdWrapper holder = new SplashAdWrapper(result);
                        if (callback != null) {
                            callback.onLoaded(holder);
                        }
                    }
                });
    }

    /**
     * Interstitials use the same loadFullScreenVideoAd call and slot settings as
     * loadFullScreenVideo. The difference lies in the holder, which here also takes the request
     * type.
     */
    @Override
    public void loadInterstitial(final AdRequest2 adRequest, final AdLoadCallback<InterstitialAdHolder> callback) {
        AdLog.log("ad_log", "tt interstitial try, id = " + adRequest.codeId);
        TTAdSdk.getAdManager()
                .createAdNative(adRequest.context)
                .loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId(adRequest.codeId)
                        .setExpressViewAcceptedSize(500, 500)
                        .setSupportDeepLink(true)
                        .setOrientation(1)
                        .build(), new TTAdNative.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        AdLog.log("ad_log", "tt interstitial load error, id = " + adRequest.codeId 
                                + ", errorCode = " + code + ", errorMsg: " + message);
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd result) {
                        // A null ad is reported as error 0 rather than passed on, so
                        // InterstitialAdHolder is only built around a real ad.
                        if (null == result) {
                            AdLog.log("ad_log", "tt interstitial load suc but result is null, id = " + adRequest.codeId);
                            if (callback != null) {
                                callback.onError(0, "load suc but result is null");
                            }
                            return;
                        }
                        AdLog.log("ad_log", "tt interstitial load suc, id = " + adRequest.codeId);
                        // adRequest.type goes into the holder here, which the full-screen video
                        // path does not do.
                        InterstitialAdHolder holder = new InterstitialAdHolder(result, adRequest.type);
                        if (callback != null) {
                            callback.onLoaded(holder);
                        }
                    }

                    // Caching is not reported to the caller, as in the other video formats.
                    @Override
                    public void onFullScreenVideoCached() {

                    }
                });
    }

    /**
     * Requests one native express ad for a feed and hands back the first ad in the returned list.
     */
    @Override
    public void loadFeed(final AdRequest2 adRequest, final AdLoadCallback<FeedAdHolder> callback) {
        AdLog.log("ad_log", "tt feed try, id = " + adRequest.codeId);
        // setAdCount(1) asks for a single ad. Images are accepted at 500 by 500, while the express
        // view takes the screen width in pixels from AppUtils with a height of 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(AppUtils.getScreenWidthPx(adRequest.context), 0)
                .build();
        TTAdSdk.getAdManager().createAdNative(adRequest.context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log("ad_log", "tt feed load error, id = " + adRequest.codeId 
                        + ", errorCode = " + code + ", errorMsg: " + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An ad list that AppUtils reports as empty is handled like a null result in the
                // other formats: error 0 and an early return, so ads.get(0) below is not reached.
                if (AppUtils.isCollectionEmpty(ads)) {
                    AdLog.log("ad_log", "tt feed load suc but result is empty, id = " + adRequest.codeId);
                    if (callback != null) {
                        callback.onError(0, "load suc but result is empty");
                    }
                    return;
                }
                AdLog.log("ad_log", "tt feed load suc, id = " + adRequest.codeId);
                // Only index 0 is used, and any further ads in the list are dropped. A list of
                // three ads still gives one FeedAdHolder.
                TTNativeExpressAd ad = ads.get(0);
                // Like the interstitial holder, FeedAdHolder also receives the request type.
                FeedAdHolder holder = new FeedAdHolder(ad, adRequest.type);
                if (callback != null) {
                    callback.onLoaded(holder);
                }
            }
        });
    }

    /**
     * Uses the same SDK call and slot settings as loadInterstitial. The result goes into a
     * FullScreenAdWrapper built from the ad alone, without the request type.
     */
    @Override
    public void loadFullScreenVideo(final AdRequest2 adRequest, final AdLoadCallback<FullScreenAdWrapper> callback) {
        AdLog.log("ad_log", "tt full_screen_video try, id = " + adRequest.codeId);
        TTAdSdk.getAdManager()
                .createAdNative(adRequest.context)
                .loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId(adRequest.codeId)
                        .setExpressViewAcceptedSize(500, 500)
                        .setSupportDeepLink(true)
                        .setOrientation(1)
                        .build(), new TTAdNative.FullScreenVideoAdListener() {

                    // Failures pass the SDK code and message through, logged together with the
                    // code id.
                    @Override
                    public void onError(int code, String message) {
                        AdLog.log("ad_log", "tt full_screen_video load error, id = " + adRequest.codeId + ", errorCode = " + code + ", errorMsg: " + message);
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd result) {
                        // A null ad becomes error 0 with "load suc but result is null", and the
                        // return keeps the wrapper from being built.
                        if (null == result) {
                            AdLog.log("ad_log", "tt full_screen_video load suc but result is null, id = " + adRequest.codeId);
                            if (callback != null) {
                                callback.onError(0, "load suc but result is null");
                            }
                            return;
                        }
                        AdLog.log("ad_log", "tt full_screen_video load suc, id = " + adRequest.codeId);
                        // The wrapper is created only after the null check, so FullScreenAdWrapper
                        // always receives a non-null ad.
                        FullScreenAdWrapper holder = new FullScreenAdWrapper(result);
                        if (callback != null) {
                            callback.onLoaded(holder);
                        }
                    }

                    // Cache completion is ignored, so the caller's only success signal is the
                    // onLoaded call above.
                    @Override
                    public void onFullScreenVideoCached() {

                    }
                });
    }
}

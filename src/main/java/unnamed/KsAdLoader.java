/*
 * Starts KS SDK (com.kwad.sdk.api) loads for reward, interstitial, full-screen, feed and splash
 * ads, and hands a wrapper to the caller's AdLoadCallback. Each load method runs the same chain:
 * it gives up while AdSdkInitializer reports SDK 4 pending, parses request.posId as the long scene
 * id, builds a KsScene, fetches KsAdSDK.getLoadManager(), then starts an asynchronous load. That
 * load's listener logs under the "ad_log" tag and reports through the callback. Failures found in
 * this class report code 0, while SDK failures forward the SDK's own code and message. From a
 * returned list only the first ad is wrapped.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

public class KsAdLoader implements CacheSdkLoader {
    /**
     * Loads a reward video ad and delivers it as a KsRewardAdWrapper. The callback may be null
     * because every call on it is guarded, so a null callback only leaves the log lines.
     */
    @Override
    public void loadRewardAd(final AdRequest request, final AdLoadCallback<AdInfo> callback) {
        final String slot = request.slot;
        // While SDK 4 is pending, the method logs and returns before touching the callback, so the
        // caller gets neither onLoaded nor onError for this request.
        if (AdSdkInitializer.SingletonHolder.instance.isSdkPending(4)) {
            LogUtil.log("ad_log", "ks sdk is don't init, load ad please wait. load error " + slot);
            return;
        }
        // Each attempt is logged before the id is checked, so a bad id still leaves a "try" line
        // followed by a "load error" line.
        TextBuilder.appendAndLog(TextBuilder.buildMessage("ks ", slot, " try, id = "), request.posId, "ad_log");
        // The 0 only satisfies definite assignment. The catch returns, so 0 never reaches the
        // KsScene builder.
        long realId = 0;
        try {
            // A posId of "12345" gives 12345. "abc", an empty string or null throws
            // NumberFormatException and ends the load with error 0.
            realId = Long.parseLong(request.posId);
        } catch (NumberFormatException e) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onError(0, "id is not a long value");
            }
            return;
        }
        // Reward scenes carry only the position id, unlike the feed and splash scenes below.
        KsScene scene = new KsScene.Builder(realId).build();
        // The load manager is fetched anew on every call rather than stored in this loader.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without a load manager no SDK call is made; this path reports code 0 with a fixed
        // message.
        if (loadManager == null) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onError(0, "loadManager is null");
                return;
            }
            return;
        }
        // The load is asynchronous: this method returns at once, and the listener below reports
        // the outcome later.
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            // SDK-side failure: logs the slot, posId, code and message, then passes the SDK's code
            // and message to the callback unchanged.
            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onError(int errorCode, String msg) {
                StringBuilder builder = TextBuilder.newBuilder("ks ").append(slot).append(" load error, id = ");
                TextBuilder.appendErrorCode(builder, request.posId, ", errorCode = ", errorCode, ", errorMsg: ");
                TextBuilder.appendAndLog(builder, msg, "ad_log");
                AdLoadCallback adLoadCallback = callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onError(errorCode, msg);
                }
            }

            // This is the SDK's success callback. adList is marked @Nullable, so the emptiness
            // check comes before any index access.
            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // A success with no ads is turned into error 0, so onLoaded is only ever given a
                // wrapper around a real ad.
                if (AppContext.isEmpty(adList)) {
                    TextBuilder.appendAndLog(TextBuilder.newBuilder("ks ").append(slot).append(" suc but result is empty, id = "), request.posId, "ad_log");
                    if (callback != null) {
                        callback.onError(0, "load suc but result is empty");
                    }
                    return;
                }
                // The success is logged before the callback runs, so the log records success even
                // if onLoaded then throws.
                LogUtil.log("ad_log", TextBuilder.newBuilder("ks ").append(slot).append(" load suc, id = ").append(request.posId).toString());
                // Only adList.get(0) is used: for a list of three ads, the other two are dropped.
                // This wrapper gets no slot, unlike the interstitial and feed wrappers.
                KsRewardAdWrapper ksRewardAdWrapper = new KsRewardAdWrapper(adList.get(0));
                if (callback != null) {
                    callback.onLoaded(ksRewardAdWrapper);
                }
            }

            // The requested count is ignored; the outcome arrives through onError or
            // onRewardVideoAdLoad.
            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onRequestResult(int requestNum) {
            }
        });
    }

    /**
     * Follows the same chain as loadRewardAd, but uses the SDK's interstitial listener and wraps
     * the result as a FullScreenAd.
     */
    @Override
    public void loadInterstitialAd(final AdRequest request, final AdLoadCallback<FullScreenAd> callback) {
        final String slot = request.slot;
        if (AdSdkInitializer.SingletonHolder.instance.isSdkPending(4)) {
            LogUtil.log("ad_log", "ks sdk is don't init, load ad please wait. load error " + slot);
            return;
        }
        TextBuilder.appendAndLog(TextBuilder.buildMessage("ks ", slot, " try, id = "), request.posId, "ad_log");
        long realId = 0;
        try {
            realId = Long.parseLong(request.posId);
        } catch (NumberFormatException e) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onError(0, "id is not a long value");
            }
            return;
        }
        // Interstitial scenes, like reward ones, carry only the position id.
        KsScene scene = new KsScene.Builder(realId).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onError(0, "loadManager is null");
                return;
            }
            return;
        }
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            // Interstitial load failures are logged and forwarded unchanged, as in loadRewardAd.
            @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
            public void onError(int errorCode, String msg) {
                StringBuilder builder = TextBuilder.newBuilder("ks ").append(slot).append(" load error, id = ");
                TextBuilder.appendErrorCode(builder, request.posId, ", errorCode = ", errorCode, ", errorMsg: ");
                TextBuilder.appendAndLog(builder, msg, "ad_log");
                AdLoadCallback adLoadCallback = callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onError(errorCode, msg);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                if (AppContext.isEmpty(adList)) {
                    // This log text names the interstitial format. The callback message matches
                    // the other empty-result paths.
                    TextBuilder.appendAndLog(TextBuilder.newBuilder("ks ").append(slot).append(" interstitial suc but result is empty, id = "), request.posId, "ad_log");
                    if (callback != null) {
                        callback.onError(0, "load suc but result is empty");
                    }
                    return;
                }
                LogUtil.log("ad_log", TextBuilder.newBuilder("ks ").append(slot).append(" load suc, id = ").append(request.posId).toString());
                // This wrapper receives request.slot as well as the first ad.
                KsInterstitialAdWrapper ksInterstitialAdWrapper = new KsInterstitialAdWrapper(adList.get(0), request.slot);
                if (callback != null) {
                    callback.onLoaded(ksInterstitialAdWrapper);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
            public void onRequestResult(int requestNum) {
            }
        });
    }

    /**
     * Loads a full-screen video ad with a scene that holds only the id. The first result is
     * delivered as a FullScreenVideoAdAdapter, typed as ActivityTask for the callback.
     */
    @Override
    public void loadFullScreenAd(final AdRequest request, final AdLoadCallback<ActivityTask> callback) {
        final String slot = request.slot;
        if (AdSdkInitializer.SingletonHolder.instance.isSdkPending(4)) {
            LogUtil.log("ad_log", "ks sdk is don't init, load ad please wait. load error " + slot);
            return;
        }
        TextBuilder.appendAndLog(TextBuilder.buildMessage("ks ", slot, " try, id = "), request.posId, "ad_log");
        long realId = 0;
        try {
            realId = Long.parseLong(request.posId);
        } catch (NumberFormatException e) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onError(0, "id is not a long value");
            }
            return;
        }
        KsScene scene = new KsScene.Builder(realId).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onError(0, "loadManager is null");
                return;
            }
            return;
        }
        // loadFullScreenVideoAd is the SDK entry for this format. Errors and empty lists are
        // reported the same way as on the reward path.
        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
            public void onError(int errorCode, String msg) {
                StringBuilder builder = TextBuilder.newBuilder("ks ").append(slot).append(" load error, id = ");
                TextBuilder.appendErrorCode(builder, request.posId, ", errorCode = ", errorCode, ", errorMsg: ");
                TextBuilder.appendAndLog(builder, msg, "ad_log");
                AdLoadCallback adLoadCallback = callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onError(errorCode, msg);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                // An empty or missing list gives code 0 and the same message as on the reward
                // path, and no adapter is built.
                if (AppContext.isEmpty(adList)) {
                    TextBuilder.appendAndLog(TextBuilder.newBuilder("ks ").append(slot).append(" suc but result is empty, id = "), request.posId, "ad_log");
                    if (callback != null) {
                        callback.onError(0, "load suc but result is empty");
                    }
                    return;
                }
                LogUtil.log("ad_log", TextBuilder.newBuilder("ks ").append(slot).append(" load suc, id = ").append(request.posId).toString());
                FullScreenVideoAdAdapter ksFullScreenVideoAdWrapper = new FullScreenVideoAdAdapter(adList.get(0));
                if (callback != null) {
                    callback.onLoaded(ksFullScreenVideoAdWrapper);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
            public void onRequestResult(int requestNum) {
            }
        });
    }

    /**
     * Loads one feed ad and delivers it as a FeedAd. Its sdk value 4 is the same number checked by
     * isSdkPending here, and it selects the KsFeedAd branch of FeedAd.render.
     */
    @Override
    public void loadFeedAd(final AdRequest request, final AdLoadCallback<BaseAd> callback) {
        final String slot = request.slot;
        if (AdSdkInitializer.SingletonHolder.instance.isSdkPending(4)) {
            LogUtil.log("ad_log", "ks sdk is don't init, load ad please wait. load error " + slot);
            return;
        }
        TextBuilder.appendAndLog(TextBuilder.buildMessage("ks ", slot, " try, id = "), request.posId, "ad_log");
        long realId = 0;
        try {
            // Feed ids must parse as a long too; a failure here never reaches the width logic
            // below.
            realId = Long.parseLong(request.posId);
        } catch (NumberFormatException e) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onError(0, "id is not a long value");
            }
            return;
        }
        // adNum(1) asks for one ad. The width is request.width when it is positive. A width of 0
        // or less falls back to AppContext.getScreenWidth(request.context), so the screen width of
        // that context is used instead.
        KsScene scene = new KsScene.Builder(realId).adNum(1).width(request.width > 0 ? request.width : AppContext.getScreenWidth(request.context)).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onError(0, "loadManager is null");
                return;
            }
            return;
        }
        // loadConfigFeedAd reports through onError or onFeedAdLoad, both handled below.
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            // Feed load failures take the same path: the SDK's code and message reach the callback
            // as given.
            @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
            public void onError(int errorCode, String msg) {
                StringBuilder builder = TextBuilder.newBuilder("ks ").append(slot).append(" load error, id = ");
                TextBuilder.appendErrorCode(builder, request.posId, ", errorCode = ", errorCode, ", errorMsg: ");
                TextBuilder.appendAndLog(builder, msg, "ad_log");
                AdLoadCallback adLoadCallback = callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onError(errorCode, msg);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                // An empty list ends with error 0, and no FeedAd is built.
                if (AppContext.isEmpty(adList)) {
                    TextBuilder.appendAndLog(TextBuilder.newBuilder("ks ").append(slot).append(" load suc but result is empty, id = "), request.posId, "ad_log");
                    if (callback != null) {
                        callback.onError(0, "load suc but result is empty");
                        return;
                    }
                    return;
                }
                LogUtil.log("ad_log", TextBuilder.newBuilder("ks ").append(slot).append(" load suc, id = ").append(request.posId).toString());
                // The FeedAd is not rendered here. Its getView returns null until render(context)
                // sets the KS interaction listener and builds the container.
                FeedAd feedAd = new FeedAd(adList.get(0), request.slot);
                if (callback != null) {
                    callback.onLoaded(feedAd);
                }
            }
        });
    }

    /**
     * Loads a splash ad. Unlike the other formats, the SDK returns a single KsSplashScreenAd
     * rather than a list, and it is delivered as a KsSplashAdWrapper.
     */
    @Override
    public void loadSplashAd(final AdRequest request, final AdLoadCallback<SplashAd> callback) {
        final String slot = request.slot;
        if (AdSdkInitializer.SingletonHolder.instance.isSdkPending(4)) {
            LogUtil.log("ad_log", "ks sdk is don't init, load ad please wait. load error " + slot);
            return;
        }
        TextBuilder.appendAndLog(TextBuilder.buildMessage("ks ", slot, " try, id = "), request.posId, "ad_log");
        long realId = 0;
        try {
            realId = Long.parseLong(request.posId);
        } catch (NumberFormatException e) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onError(0, "id is not a long value");
            }
            return;
        }
        // needShowMiniWindow(true) is a KS scene option that is set only for splash loads.
        KsScene scene = new KsScene.Builder(realId).needShowMiniWindow(true).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            TextBuilder.appendTwoAndLog(TextBuilder.buildMessage("ks ", slot, " load error, id = "), request.posId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onError(0, "loadManager is null");
                return;
            }
            return;
        }
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            // Splash load failures forward the SDK's code and message exactly as the list-based
            // formats do.
            @Override // com.kwad.sdk.api.KsLoadManager.SplashScreenAdListener
            public void onError(int errorCode, String msg) {
                StringBuilder builder = TextBuilder.newBuilder("ks ").append(slot).append(" load error, id = ");
                TextBuilder.appendErrorCode(builder, request.posId, ", errorCode = ", errorCode, ", errorMsg: ");
                TextBuilder.appendAndLog(builder, msg, "ad_log");
                AdLoadCallback adLoadCallback = callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onError(errorCode, msg);
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.SplashScreenAdListener
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd adSplash) {
                // A null ad becomes error 0. The callback message says null, while the log line
                // says empty.
                if (adSplash == null) {
                    TextBuilder.appendAndLog(TextBuilder.newBuilder("ks ").append(slot).append(" suc but result is empty, id = "), request.posId, "ad_log");
                    if (callback != null) {
                        callback.onError(0, "load suc but result is null");
                        return;
                    }
                    return;
                }
                // The success log follows the other formats: slot and posId under the ad_log tag.
                LogUtil.log("ad_log", TextBuilder.newBuilder("ks ").append(slot).append(" load suc, id = ").append(request.posId).toString());
                KsSplashAdWrapper ksSplashAdWrapper = new KsSplashAdWrapper(adSplash);
                if (callback != null) {
                    callback.onLoaded(ksSplashAdWrapper);
                }
            }

            // The request count is ignored here, as in the other formats.
            @Override // com.kwad.sdk.api.KsLoadManager.SplashScreenAdListener
            public void onRequestResult(int requestNum) {
            }
        });
    }
}

// Stand-in for the Kuaishou (KS) SDK's com.kwad.sdk.api.KsLoadManager, which no public registry
// serves. Only the members this app calls are here.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads SDK content. Without the real SDK there is no content to load.
 */
public class KsLoadManager {

    /**
     * Returns the content page for the scene, or null when none is available (always here).
     */
    public KsContentPage loadContentPage(KsScene scene) {
        return null;
    }

    /** Error code the stand-in reports for ad loads: no ad filled. */
    public static final int NO_AD = 40003;

    /** Answers an ad load with onError(NO_AD, "no ad") on the main thread, as the SDK calls back. */
    private static void noAd(final CommonListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // The scene is ignored, and only onError ever reaches the listener, never onRequestResult
        // or a load callback.
        noAd(listener);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        noAd(listener);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        noAd(listener);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        noAd(listener);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        noAd(listener);
    }

    /** Failure callback shared by the ad load listeners. */
    public interface CommonListener {
        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface InterstitialAdListener extends CommonListener {
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener extends CommonListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onRequestResult(int adNumber);
    }
}

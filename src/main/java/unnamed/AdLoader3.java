/*
 * Defines typed per-SDK loading for the new ad path: each method returns its own holder type
 * through AdLoadCallback, so callers get a reward, splash, interstitial, feed or full-screen
 * holder without casting.
 */
package unnamed;

/**
 * Loads ads of one SDK for the new ad loader; each request ends in one onLoaded or one onError of its callback.
 */
public interface AdLoader3 {
    void loadRewardVideo(AdRequest2 request, AdLoadCallback<RewardVideoAdHolder> callback);

    void loadSplash(AdRequest2 request, AdLoadCallback<SplashAdWrapper> callback);

    void loadInterstitial(AdRequest2 request, AdLoadCallback<InterstitialAdHolder> callback);

    void loadFeed(AdRequest2 request, AdLoadCallback<FeedAdHolder> callback);

    void loadFullScreenVideo(AdRequest2 request, AdLoadCallback<FullScreenAdWrapper> callback);
}

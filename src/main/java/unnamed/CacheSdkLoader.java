/*
 * One load method per ad kind, each typed by what its callback receives: AdInfo for reward,
 * FullScreenAd for interstitial, ActivityTask for full screen, BaseAd for feed and SplashAd for
 * splash.
 */
package unnamed;

/**
 * Loads ads of one SDK for the cache loader ({@link AdGroup}); each request ends in one onLoaded or
 * one onError of its callback.
 */
public interface CacheSdkLoader {
    void loadRewardAd(AdRequest request, AdLoadCallback<AdInfo> callback);

    void loadInterstitialAd(AdRequest request, AdLoadCallback<FullScreenAd> callback);

    void loadFullScreenAd(AdRequest request, AdLoadCallback<ActivityTask> callback);

    void loadFeedAd(AdRequest request, AdLoadCallback<BaseAd> callback);

    void loadSplashAd(AdRequest request, AdLoadCallback<SplashAd> callback);
}

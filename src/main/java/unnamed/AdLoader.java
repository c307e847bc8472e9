/*
 * Defines the per-SDK interface that AdSdkManager loads through. Every request answers only
 * through the listener or callback it was given, and banners, reward videos and interstitials each
 * have their own callback type.
 */
package unnamed;

/**
 * One ad SDK as {@link AdSdkManager} loads it ({@link CommonUtils#createAdSource}): splash, banner,
 * reward video and interstitial requests, each answered through its callback.
 */
public interface AdLoader {
    void loadSplash(AdRequest request, AdListener2 listener);

    void loadBanner(AdRequest request, BannerAdCallback callback);

    void loadRewardVideo(AdRequest request, RewardAdCallback callback);

    void loadInterstitial(AdRequest request, InterstitialCallback callback);
}

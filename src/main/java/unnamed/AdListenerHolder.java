/*
 * Abstract base for AdListeners implementations that holds one public, mutable slot per listener
 * kind, banner through splash, each null until assigned, and adds no behavior.
 */
package unnamed;

public abstract class AdListenerHolder implements AdListeners {

    public AdListeners.BannerListener bannerListener;
    public AdListeners.VideoListener videoListener;
    public AdListeners.InterstitialListener interstitialListener;
    public AdListeners.NativeListener nativeListener;
    public AdListeners.RewardListener rewardListener;
    public AdListeners.DrawListener drawListener;
    public AdListeners.FeedListener feedListener;
    public AdListeners.SplashListener splashListener;

}

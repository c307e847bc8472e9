/*
 * Wraps a loaded interstitial from one of two ad SDKs and shows it over an activity. show chooses
 * the SDK by both adType and the ad's runtime class, so a mismatched pair shows nothing and sends
 * no event. For Pangle it first attaches a TtVideoListener, so show, click, close and completion
 * reach the inherited listener. For GDT the type string chooses between a popup and full screen.
 * release destroys a GDT ad before the base release runs.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A loaded interstitial ad: a Pangle TTFullScreenVideoAd (type 1) or a GDT UnifiedInterstitialAD (type 2), shown
 * over the given activity; its events go to {@link #listener}.
 */
public class InterstitialAdHolder extends ListenedAdItem {
    /** Told whether the ad view rendered; may be null. */
    public AdRenderListener renderListener;
    /** The request's ad type name; GDT shows "interstitial" as a popup and anything else full screen. */
    public final String type;

    /**
     * Sets adType 1, so this constructor only leads to a shown ad when it is given a
     * TTFullScreenVideoAd.
     */
    public InterstitialAdHolder(Object ad, String type) {
        super("interstitial");
        this.ad = ad;
        this.adType = 1;
        this.type = type;
    }

    /**
     * Leaves ad unset, so show does nothing until an ad of the matching class has been assigned.
     */
    public InterstitialAdHolder(int adType, String type) {
        super("interstitial");
        this.adType = adType;
        this.type = type;
    }

    public void show(Activity activity) {
        if (adType == 1 && ad instanceof TTFullScreenVideoAd) {
            TTFullScreenVideoAd videoAd = (TTFullScreenVideoAd) ad;
            // The listener is attached before the show call, so events from this show reach the
            // holder.
            videoAd.setFullScreenVideoAdInteractionListener(new TtVideoListener(this));
            videoAd.showFullScreenVideoAd(activity);
        } else if (adType == 2 && ad instanceof UnifiedInterstitialAD) {
            UnifiedInterstitialAD interstitialAD = (UnifiedInterstitialAD) ad;
            if ("interstitial".equals(type)) {
                interstitialAD.show();
            } else {
                interstitialAD.showFullScreenAD(activity);
            }
        }
    }

    @Override
    public void release() {
        if (adType == 2 && ad instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) ad).destroy();
        }
        super.release();
    }

    /** Passes a Pangle full-screen video's events to the holder. */
    public static class TtVideoListener extends TtVideoEvents implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public TtVideoListener(InterstitialAdHolder holder) {
            super(holder);
        }

        /**
         * Empty, so a skip is not passed to the holder.
         */
        @Override
        public void onSkippedVideo() {
        }
    }
}

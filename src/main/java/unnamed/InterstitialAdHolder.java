package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A loaded interstitial ad: a Pangle TTFullScreenVideoAd (type 1) or a GDT UnifiedInterstitialAD (type 2), shown
 * over the given activity; its events go to {@link #listener}.
 */
public class InterstitialAdHolder extends AdItem2 {
    public AdItemListener listener;
    /** Told whether the ad view rendered; may be null. */
    public AdRenderListener renderListener;
    /** The request's ad type name; GDT shows "interstitial" as a popup and anything else full screen. */
    public final String type;

    public InterstitialAdHolder(Object ad, String type) {
        super("interstitial");
        this.ad = ad;
        this.adType = 1;
        this.type = type;
    }

    public InterstitialAdHolder(int adType, String type) {
        super("interstitial");
        this.adType = adType;
        this.type = type;
    }

    public void show(Activity activity) {
        if (adType == 1 && ad instanceof TTFullScreenVideoAd) {
            TTFullScreenVideoAd videoAd = (TTFullScreenVideoAd) ad;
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

    public void notifyShow() {
        AdConfigManager.Holder.INSTANCE.increaseShownCount(posId);
        if (listener != null) {
            listener.onAdFail(this);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onAdLoad(this);
        }
    }

    public void notifyComplete() {
        if (listener != null) {
            listener.onAdComplete(this);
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
    public static class TtVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public final InterstitialAdHolder holder;

        public TtVideoListener(InterstitialAdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdShow() {
            holder.notifyShow();
        }

        @Override
        public void onAdVideoBarClick() {
            holder.notifyClick();
        }

        @Override
        public void onAdClose() {
            holder.notifyClosed();
        }

        @Override
        public void onVideoComplete() {
            holder.notifyComplete();
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}

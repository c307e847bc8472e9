/*
 * Wraps a full-screen video ad from either TTFullScreenVideoAd or KsFullScreenVideoAd, tagging it
 * with adType 1 or 4 so that show and isReady can pick the matching SDK calls. When shown, an
 * SDK-specific listener is attached to the ad. notifyClosed fans the close out to the global
 * callback, the played-ad record and the wrapper's own listener.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenAdWrapper extends AdItem2 {
    public AdItemListener adListener;

    public FullScreenAdWrapper(TTFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        this.adType = 1;
    }

    public FullScreenAdWrapper(KsFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        this.adType = 4;
    }

    public void show(Activity activity) {
        // adType and instanceof must both match; if neither branch does, for example after release
        // has nulled ad, show does nothing.
        if (adType == 1 && ad instanceof TTFullScreenVideoAd) {
            TTFullScreenVideoAd fullScreenVideoAd = (TTFullScreenVideoAd) this.ad;
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TtFullScreenListener(this, fullScreenVideoAd));
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            return;
        }
        if (adType == 4 && ad instanceof KsFullScreenVideoAd) {
            KsFullScreenVideoAd fullScreenVideoAd = (KsFullScreenVideoAd) this.ad;
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenListener(this));
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }
    }

    @Override
    public boolean isReady() {
        boolean superReady = super.isReady();
        // Ks ads must also report isAdEnable, while TT readiness rests on the AdItem2 check alone.
        if (adType == 4 && ad instanceof KsFullScreenVideoAd) {
            return superReady && ((KsFullScreenVideoAd)ad).isAdEnable();
        }
        return superReady;
    }

    public static void notifyClosed(FullScreenAdWrapper adWrapper) {
        // Assumes the global listener is an AppAdCallback; any other kind fails the cast.
        AdManager.AdCallback listener = AdManager.Holder.INSTANCE.adCallback;
        if (listener != null) {
            ((AppAdCallback) listener).onClosed(adWrapper);
        }
        // Runs after the global callback and before the wrapper's own listener, so both see the
        // same adId being marked played.
        AdConfigManager.Holder.INSTANCE.setFullScreenPlayed(adWrapper.adId);
        if (adWrapper.adListener != null) {
            adWrapper.adListener.onAdClosed(adWrapper);
        }
    }

    @Override
    public void release() {
        ad = null;
    }
}

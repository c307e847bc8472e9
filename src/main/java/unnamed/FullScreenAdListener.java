/*
 * Turns the video ad's interaction callbacks into log lines, then calls the wrapped ad's own
 * callback and, for clicks and closes, the global listener held by AdHolder.AdManager. Skip and
 * completion reach only the per-ad callback, play errors are only logged, and playback start hands
 * the ad to KsAdWrapper.show.
 */
package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenAdListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final KsAdWrapper ad;

    public FullScreenAdListener(KsAdWrapper ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        AdLog.log("ad_log", "ks full_screen_video clicked");
        // Clicks also switch the SDK manager's logger on when one is set.
        if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
        }
        // The per-ad callback runs before the global listener; each is skipped independently when
        // null.
        AdCallback cb = ad.adListener;
        if (cb != null) {
            cb.onClick(ad);
        }
        AdHolder.AdListenerHolder listener = AdHolder.AdManager.INSTANCE.listenerHolder;
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onPageDismiss() {
        AdLog.log("ad_log", "ks full_screen_video close");
        AdCallback cb = ad.adListener;
        if (cb != null) {
            cb.onClose(ad);
        }
        AdHolder.AdListenerHolder listener = AdHolder.AdManager.INSTANCE.listenerHolder;
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }

    @Override
    public void onSkippedVideo() {
        AdLog.log("ad_log", "ks full_screen_video skip");
        AdCallback cb = ad.adListener;
        if (cb != null) {
            cb.onSkip(ad);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        AdLog.log("ad_log", "ks full_screen_video complete");
        AdCallback cb = ad.adListener;
        if (cb != null) {
            cb.onComplete(ad);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        AdLog.log("ad_log", "ks full_screen_video play error");
    }

    @Override
    public void onVideoPlayStart() {
        AdLog.log("ad_log", "ks full_screen_video show");
        KsAdWrapper.show(ad);
    }
}

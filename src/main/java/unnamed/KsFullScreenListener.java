/*
 * Forwards a Kuaishou full-screen video's events to the wrapper's adListener: play start counts as
 * shown, play end as complete and a click as clicked. Page dismiss goes through the static
 * FullScreenAdWrapper.notifyClosed rather than straight to the listener. A play error is only
 * logged and a skip is ignored.
 */
package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * Passes a shown Kuaishou full-screen video's events to its wrapper's listener; the close also goes through
 * {@link FullScreenAdWrapper#notifyClosed}.
 */
public class KsFullScreenListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenAdWrapper wrapper;

    public KsFullScreenListener(FullScreenAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        // adListener is read at each event and may be null, in which case the event is dropped.
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdClicked(wrapper);
        }
    }

    @Override
    public void onPageDismiss() {
        FullScreenAdWrapper.notifyClosed(wrapper);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        AdLog.log("ad_log", "ks full_screen_video play error: " + code + ", " + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdComplete(wrapper);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdShown(wrapper);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}

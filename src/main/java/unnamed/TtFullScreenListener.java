/*
 * Forwards the full-screen video ad's callbacks to the wrapper's adListener, checking it for null
 * each time because it may be unset. The close goes through FullScreenAdWrapper.notifyClosed
 * rather than straight to the listener.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Passes a shown Pangle full-screen video's events to its wrapper's listener; the close also goes through
 * {@link FullScreenAdWrapper#notifyClosed}.
 */
public class TtFullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenAdWrapper wrapper;
    public final TTFullScreenVideoAd ad;

    public TtFullScreenListener(FullScreenAdWrapper wrapper, TTFullScreenVideoAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdShown(wrapper);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdClicked(wrapper);
        }
    }

    @Override
    public void onAdClose() {
        FullScreenAdWrapper.notifyClosed(wrapper);
    }

    @Override
    public void onVideoComplete() {
        if (wrapper.adListener != null) {
            wrapper.adListener.onAdComplete(wrapper);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}

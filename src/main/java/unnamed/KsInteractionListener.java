/*
 * Forwards a Kuaishou feed ad's events. A show or click is first logged under "ks" and the ad's
 * slot, then passed to the FeedAd. A dislike removes the ad's container before closing the ad.
 */
package unnamed;

import com.kwad.sdk.api.KsFeedAd;

/**
 * Events of a Kuaishou feed ad, passed to its {@link FeedAd}; the dislike button closes it.
 */
public class KsInteractionListener implements KsFeedAd.AdInteractionListener {
    public final FeedAd feedAd;

    public KsInteractionListener(FeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClicked() {
        AdSdkManager.logClick("ks", feedAd.slot);
        feedAd.onStart();
    }

    @Override
    public void onAdShow() {
        AdSdkManager.logShow("ks", feedAd.slot);
        feedAd.onExposed();
    }

    @Override
    public void onDislikeClicked() {
        feedAd.removeContainer();
        feedAd.onClose();
    }
}

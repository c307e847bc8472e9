/*
 * Wraps a Kuaishou reward video, tagged as sdk 4 and type "reward_video". show attaches a
 * KsRewardAdListener that calls the notify methods here. Show, click and close go to the inherited
 * listener; a granted reward only sets rewarded, and completion does nothing.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * A cached Kuaishou reward video. Its events ({@link KsRewardAdListener}) go to the show listener.
 */
public class KsRewardAdWrapper extends AdInfo {
    public final KsRewardVideoAd ad;
    /** Set once the SDK has granted the reward. */
    public boolean rewarded;

    public KsRewardAdWrapper(KsRewardVideoAd ad) {
        this.ad = ad;
        this.sdk = 4;
        this.adType = "reward_video";
    }

    /** The slot id, as the listener logs it. */
    public String getAdId() {
        return id;
    }

    @Override
    public boolean isValid() {
        // The ad is valid only while the base checks pass and the SDK still reports it as usable.
        return super.isValid() && ad.isAdEnable();
    }

    @Override
    public void show(Activity activity) {
        ad.setRewardAdInteractionListener(new KsRewardAdListener(this));
        ad.showRewardVideoAd(activity, null);
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onClose(this);
        }
    }

    public void notifyRewarded() {
        rewarded = true;
    }

    public void notifyCompleted() {
    }

    /**
     * A play error is reported as a close, so the caller gets onClose and no separate error event.
     */
    public void notifyVideoError() {
        notifyClosed();
    }
}

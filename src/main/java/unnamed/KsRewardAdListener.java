/*
 * Relays KsRewardVideoAd interaction callbacks to the wrapped KsRewardAdWrapper, logging each with
 * its ad id: play start becomes shown, play end completed, page dismissal closed, reward
 * verification rewarded and play errors a video error. Clicks also set the clicked flag on the
 * shared stat helper.
 */
package unnamed;

import com.kwad.sdk.api.KsRewardVideoAd;

 public class KsRewardAdListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final KsRewardAdWrapper mAd;

    public KsRewardAdListener(KsRewardAdWrapper adSrcItem) {
        mAd = adSrcItem;
    }

    @Override
    public void onAdClicked() {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " clicked");
        AdSdkInitializer.SingletonHolder.instance.statHelper.setAdClicked(true);
        mAd.notifyClicked();
    }

    @Override
    public void onPageDismiss() {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " close");
        mAd.notifyClosed();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " video error");
        mAd.notifyVideoError();
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " complete");
        mAd.notifyCompleted();
    }

    @Override
    public void onVideoPlayStart() {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " show");
        mAd.notifyShown();
    }

    /**
     * Left empty, like skip-to-end; only onRewardVerify sends the reward notification.
     */
    @Override
    public void onRewardStepVerify(int i, int i1) {

    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }

    @Override
    public void onRewardVerify() {
        Logger.log("ad_log", "ks " + mAd.getAdId() + " reward");
        mAd.notifyRewarded();
    }


}

package unnamed;

import com.talrobex.ad.activity.AbsRewardVideoActivityNew;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.battery.business.ad.BaseRewardVideoActivity;

import java.util.Locale;

/**
 * Forwards ad callbacks to the reward-video activity. Every callback except onAdError casts it to
 * BaseRewardVideoActivity, so any other AbsRewardVideoActivityNew subclass fails with
 * ClassCastException.
 */
public class RewardVideoListener implements AdListener {
    public final AbsRewardVideoActivityNew activity;

    public RewardVideoListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdPreload(AdInfo ad) {

    }

    @Override
    public void onAdLoaded(AdInfo ad) {

    }

    @Override
    public void onAdShow(AdInfo ad) {

        // The cpm is stored on the activity inside this log call's argument; removing the log line
        // also drops that assignment.
        Logger.log("ad_log", "adShow cpm", this.activity.cpm = ad.cpm);

        // Show reporting is skipped when no loader is attached.
        if (this.activity.adLoader != null) {
            this.activity.adLoader.reportShow(ad);
        }

        int source = ad.source;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad show, source = " + source);
        rewardActivity.recordShowSource(source);
        if (rewardActivity.isStatEnabled()) {
            // The event name is "excitation_show_" followed by getSourceName(source).
            rewardActivity.reportEvent(String.format(Locale.getDefault(), "excitation_show_%s", rewardActivity.getSourceName(source)));
        }
        rewardActivity.onRewardShown(source);
    }

    @Override
    public void onAdClick(AdInfo ad) {
        if (activity.adLoader != null) {
            activity.adLoader.reportClick(ad);
        }

        int source = ad.source;
        // Notify the shared controller that the ad was clicked
        AdStateListener stateListener = AdController.Holder.INSTANCE.stateListener;
        // The shared listener may be unset; the click is then reported only locally.
        if (stateListener != null) {
            stateListener.onClicked(true);
        }
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad click, source = " + source);
        if (rewardActivity.isStatEnabled()) {
            rewardActivity.reportEvent(String.format(Locale.getDefault(), "excitation_click_%s", rewardActivity.getSourceName(source)));
        }
        rewardActivity.onRewardClick(source);
    }

    @Override
    public void onAdError(AdInfo ad) {
        activity.onShowError(ad.source, "viewo play error");
    }

    @Override
    public void onAdClose(AdInfo ad) {
        int source = ad.source;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad close, source = " + source);
        rewardActivity.onRewardClose(source);
    }

    @Override
    public void onAdComplete(AdInfo ad) {
        int source = ad.source;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad complete, source = " + source);
        rewardActivity.onRewardSuccess(source);
    }
}

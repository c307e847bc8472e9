/*
 * Relays ad lifecycle callbacks for one reward-video ad to the activity it wraps. Show and click
 * events are first reported to the activity's loader when one is set, then passed on with the ad's
 * type as the source. Close, reward and error events are passed on directly. Every handler except
 * error and the empty preload and loaded hooks casts the activity to BaseRewardVideoActivity, so
 * it must be one of those or a ClassCastException follows.
 */
package unnamed;

import com.talrobex.newad.activity.AbsRewardVideoActivityNew;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.battery.business.ad.BaseRewardVideoActivity;

import java.util.Locale;

public class RewardVideoListener implements AdItemListener {
    public final AbsRewardVideoActivityNew activity;

    public RewardVideoListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    public void onAdPreload(AdItem2 ad) {

    }

    public void onAdLoaded(AdItem2 ad) {

    }

    @Override
    public void onAdShown(AdItem2 ad) {

        // The assignment stores the ad's cpm on the activity and logs that same value in one step.
        Logger.log("ad_log", "adShow cpm", this.activity.cpm = ad.cpm);

        if (this.activity.adLoader != null) {
            this.activity.adLoader.reportShow(ad);
        }

        int source = ad.adType;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad show, source = " + source);
        // The shown flag is set before the overlay and reward hooks run.
        rewardActivity.adShown = true;
        rewardActivity.showOverlay(source);
        // The stat key is the fixed prefix plus the source's name, sent only when
        // shouldShowOverlay returns true.
        if (rewardActivity.shouldShowOverlay()) {
            rewardActivity.reportStat(String.format(Locale.getDefault(), "excitation_show_%s", rewardActivity.getAdSourceName(source)));
        }
        rewardActivity.onRewardShown(source);
    }

    @Override
    public void onAdClicked(AdItem2 ad) {
        if (activity.adLoader != null) {
            activity.adLoader.reportClick(ad);
        }

        int source = ad.adType;
        // Notify the shared controller that the ad was clicked
        AdSdkManager.AdEventLogger stateListener = AdSdkManager.SingletonHolder.INSTANCE.getLogger();
        if (stateListener != null) {
            // Turns on logging on the shared logger, if it exists, before the click is forwarded.
            stateListener.setLogEnabled(true);
        }
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad click, source = " + source);
        if (rewardActivity.shouldShowOverlay()) {
            rewardActivity.reportStat(String.format(Locale.getDefault(), "excitation_click_%s", rewardActivity.getAdSourceName(source)));
        }
        rewardActivity.onRewardClick(source);
    }

    public void onAdError(AdItem2 ad) {
        activity.onAdLoadFailed(ad.adType, "viewo play error");
    }

    @Override
    public void onAdClosed(AdItem2 ad) {
        int source = ad.adType;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad close, source = " + source);
        rewardActivity.onRewardClose(source);
    }

    @Override
    public void onAdReward(AdItem2 ad) {
        int source = ad.adType;
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad complete, source = " + source);
        rewardActivity.onRewardSuccess(source);
    }
}

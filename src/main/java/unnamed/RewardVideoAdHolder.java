/*
 * Wraps a loaded reward video together with its SDK type. show dispatches on that type, and
 * notifyReward forwards a reward to the listener.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * A loaded reward video: a Pangle TTRewardVideoAd (type 1) or a GDT RewardVideoAD (type 2), played over the given
 * activity; its events, the reward among them, go to {@link #listener}.
 */
public class RewardVideoAdHolder extends ListenedAdItem {

    public RewardVideoAdHolder(Object ad) {
        super("reward_video");
        this.ad = ad;
        // This constructor always marks the ad as Pangle (type 1).
        this.adType = 1;
    }

    public RewardVideoAdHolder(int adType) {
        super("reward_video");
        // Only the type is set here; the ad is not.
        this.adType = adType;
    }

    public void show(Activity activity) {
        // Playing requires both the type and the ad's class to match; any other combination shows
        // nothing.
        if (adType == 1 && ad instanceof TTRewardVideoAd) {
            TTRewardVideoAd videoAd = (TTRewardVideoAd) ad;
            // The listener is attached before showing so that the first events reach the holder.
            videoAd.setRewardAdInteractionListener(new TtRewardListener(this));
            videoAd.showRewardVideoAd(activity);
        } else if (adType == 2 && ad instanceof RewardVideoAD) {
            ((RewardVideoAD) ad).showAD();
        }
    }

    /**
     * With no listener, the reward is dropped.
     */
    public void notifyReward() {
        if (listener != null) {
            listener.onAdReward(this);
        }
    }

    /** Passes a Pangle reward video's events to the holder. */
    public static class TtRewardListener extends TtVideoEvents implements TTRewardVideoAd.RewardAdInteractionListener {
        public TtRewardListener(RewardVideoAdHolder holder) {
            super(holder);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Only a verified reward is passed on; the amount and name are not forwarded.
            if (rewardVerify) {
                ((RewardVideoAdHolder) holder).notifyReward();
            }
        }
    }
}

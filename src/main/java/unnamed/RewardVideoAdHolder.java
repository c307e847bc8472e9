package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * A loaded reward video: a Pangle TTRewardVideoAd (type 1) or a GDT RewardVideoAD (type 2), played over the given
 * activity; its events, the reward among them, go to {@link #listener}.
 */
public class RewardVideoAdHolder extends AdItem2 {
    public AdItemListener listener;

    public RewardVideoAdHolder(Object ad) {
        super("reward_video");
        this.ad = ad;
        this.adType = 1;
    }

    public RewardVideoAdHolder(int adType) {
        super("reward_video");
        this.adType = adType;
    }

    public void show(Activity activity) {
        if (adType == 1 && ad instanceof TTRewardVideoAd) {
            TTRewardVideoAd videoAd = (TTRewardVideoAd) ad;
            videoAd.setRewardAdInteractionListener(new TtRewardListener(this));
            videoAd.showRewardVideoAd(activity);
        } else if (adType == 2 && ad instanceof RewardVideoAD) {
            ((RewardVideoAD) ad).showAD();
        }
    }

    public void notifyShow() {
        AdConfigManager.Holder.INSTANCE.increaseShownCount(posId);
        if (listener != null) {
            listener.onAdFail(this);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onAdReward(this);
        }
    }

    public void notifyComplete() {
        if (listener != null) {
            listener.onAdComplete(this);
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onAdLoad(this);
        }
    }

    /** Passes a Pangle reward video's events to the holder. */
    public static class TtRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final RewardVideoAdHolder holder;

        public TtRewardListener(RewardVideoAdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdShow() {
            holder.notifyShow();
        }

        @Override
        public void onAdVideoBarClick() {
            holder.notifyClick();
        }

        @Override
        public void onAdClose() {
            holder.notifyClosed();
        }

        @Override
        public void onVideoComplete() {
            holder.notifyComplete();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (rewardVerify) {
                holder.notifyReward();
            }
        }
    }
}

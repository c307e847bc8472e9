// Stand-in for the Pangle ad SDK (TTRewardVideoAd, a loaded reward video): the type only; the stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded reward video ad. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    /** Reward video show events. */
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}

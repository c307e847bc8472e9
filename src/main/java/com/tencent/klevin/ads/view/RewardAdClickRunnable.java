/*
 * Forwards an ad click to the RewardAdActivity's external listener when one is set. Any exception
 * thrown by that listener is caught and logged under the reward-ad tag instead of reaching the
 * caller.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class RewardAdClickRunnable implements Runnable {

    public final RewardAdActivity activity;

    public RewardAdClickRunnable(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onAdClick();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad click listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

/*
 * Forwards the closed event to the RewardAdActivity's external listener when one is set. A null
 * listener skips the call, and any exception the listener throws is logged rather than propagated.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class RewardAdClosedRunnable implements Runnable {

    public final RewardAdActivity activity;

    public RewardAdClosedRunnable(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onAdClosed();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad closed listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

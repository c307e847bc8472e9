/*
 * Stores an error code and message when constructed so they can be delivered later to the reward
 * activity's external listener through onAdError. A null listener skips delivery, and any
 * exception the listener throws is logged instead of propagated.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class RewardAdErrorRunnable implements Runnable {

    public final RewardAdActivity activity;
    public final int errorCode;
    public final String errorMessage;

    public RewardAdErrorRunnable(RewardAdActivity rewardAdActivity, int errorCode, String errorMessage) {
        this.activity = rewardAdActivity;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onAdError(errorCode, errorMessage);
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad error listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

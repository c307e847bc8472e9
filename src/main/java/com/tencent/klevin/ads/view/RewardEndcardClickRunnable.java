/*
 * Reports an end-card click to the external listener as onAdClick, the same callback
 * RewardAdClickRunnable uses; only the logged message differs when the listener throws.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class RewardEndcardClickRunnable implements Runnable {

    public final RewardAdActivity activity;

    public RewardEndcardClickRunnable(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onAdClick();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad endcard click listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

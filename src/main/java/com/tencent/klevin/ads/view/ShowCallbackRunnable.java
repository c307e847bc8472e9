/*
 * Runnable that calls onAdShow on the activity's host listener when one is set, logging any
 * exception the listener throws instead of letting it propagate.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class ShowCallbackRunnable implements Runnable {
    public final RewardAdActivity activity;

    public ShowCallbackRunnable(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onAdShow();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad show listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

/*
 * Runnable that calls onVideoComplete on the activity's host listener when one is set, logging any
 * exception the listener throws instead of letting it propagate.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class VideoCompleteCallbackRunnable implements Runnable {
    public final RewardAdActivity activity;

    public VideoCompleteCallbackRunnable(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (RewardAdActivity.getAdListener(activity) != null) {
                RewardAdActivity.getAdListener(activity).onVideoComplete();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad video complete listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

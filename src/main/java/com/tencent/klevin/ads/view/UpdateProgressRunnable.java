/*
 * Runnable that only calls RewardAdActivity.updateProgress for its activity when run.
 */
package com.tencent.klevin.ads.view;

public class UpdateProgressRunnable implements Runnable {
    public final RewardAdActivity activity;

    public UpdateProgressRunnable(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RewardAdActivity.updateProgress(activity);
    }
}

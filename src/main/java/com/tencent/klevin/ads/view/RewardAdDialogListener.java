/*
 * Receives the outcome of an AdReporter flow for the reward ad. Completion marks the reward as
 * granted, shows the end card and stops impression tracking; cancellation marks it not granted and
 * finishes the activity.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.utils.AdReporter;

public class RewardAdDialogListener implements AdReporter.Listener {

    public final RewardAdActivity activity;

    public RewardAdDialogListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onComplete() {
        RewardAdActivity.setRewardGranted(activity, true);
        RewardAdActivity.showEndcard(activity);
        activity.impTrackUrls.stop();
    }

    @Override
    public void onCancel() {
        RewardAdActivity.setRewardGranted(activity, false);
        RewardAdActivity.finishActivity(activity);
    }
}

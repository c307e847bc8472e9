/*
 * Finishes the owning RewardAdActivity, through its static finishActivity helper, when the reward
 * ad's dialog is dismissed.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.ads.widget.AdDialog;

public class RewardAdFinishListener implements AdDialog.DismissListener {

    public final RewardAdActivity activity;

    public RewardAdFinishListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onDismiss() {
        RewardAdActivity.finishActivity(activity);
    }
}

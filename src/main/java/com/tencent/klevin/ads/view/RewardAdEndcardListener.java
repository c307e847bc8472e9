/*
 * Sends the end-card dialog's action button to RewardAdActivity.closeAd, so acting on the end card
 * closes the reward ad.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.ads.widget.AdDialog;

public class RewardAdEndcardListener implements AdDialog.ActionListener {

    public final RewardAdActivity activity;

    public RewardAdEndcardListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onAction() {
        RewardAdActivity.closeAd(activity);
    }
}

/*
 * Handles the reward ad's close button, ignoring taps that ClickGuard marks as too fast.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class RewardAdCloseClickListener implements View.OnClickListener {

    public final RewardAdActivity activity;

    public RewardAdCloseClickListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // While the close countdown is above zero, a tap calls decrementCloseCount and shows the
        // end card instead of closing. Only a value of 0 or less lets the tap close the ad.
        int cc = RewardAdActivity.getCloseCountdown(activity);
        if (cc <= 0) {
            RewardAdActivity.closeAd(activity);
        } else {
            RewardAdActivity.decrementCloseCount(activity);
            RewardAdActivity.showEndcard(activity);
        }
    }
}

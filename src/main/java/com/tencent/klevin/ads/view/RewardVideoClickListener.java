/*
 * Handles a tap on the reward video: after ClickGuard rejects rapid repeats, it asks
 * RewardAdActivity to play on its current video view, passing null as the player argument.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class RewardVideoClickListener implements View.OnClickListener {

    public final RewardAdActivity activity;

    public RewardVideoClickListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        RewardAdActivity.playVideo(activity, RewardAdActivity.getVideoView(activity), null);
    }
}

/*
 * Handles the reward video's MediaPlayer completion: it flags the video as completed and hides
 * progress, notifies the activity through onVideoComplete, and resets the player only after that.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;

public class RewardVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RewardAdActivity activity;

    public RewardVideoCompletionListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        RewardAdActivity.setVideoCompleted(activity, true);
        RewardAdActivity.hideProgress(activity);
        activity.onVideoComplete();
        RewardAdActivity.resetPlayer(activity);
    }
}

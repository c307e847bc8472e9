/*
 * Timer task that samples the reward video on each tick: while a view exists and playback is
 * neither completed nor stopped, it compares the playing position with the last sample and flags a
 * stall when they are equal, e.g. 3000 then 3000; otherwise it sets the last position to the
 * duration, refreshes progress and clears the stall.
 */
package com.tencent.klevin.ads.view;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    public final RewardAdActivity activity;

    public ProgressTimerTask(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Catching here keeps one failed tick from cancelling the whole Timer.
        try {
            if (RewardAdActivity.getVideoView(activity) != null && !RewardAdActivity.isCompleted(activity) && !RewardAdActivity.isStopped(activity)) {
                if (RewardAdActivity.isVideoStarted(activity) && RewardAdActivity.getVideoView(activity).isPlaying()) {
                    int current = RewardAdActivity.getVideoView(activity).getCurrentPosition();
                    // An unchanged position while playing means the video is stalled.
                    RewardAdActivity.setVideoStalled(activity, (current == RewardAdActivity.getLastPosition(activity)));
                    RewardAdActivity.setLastPosition(activity,current);
                }
            } else {
                RewardAdActivity.setLastPosition(activity,(RewardAdActivity.getVideoDuration(activity)));
                RewardAdActivity.refreshProgress(activity);
                RewardAdActivity.setVideoStalled(activity, (false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

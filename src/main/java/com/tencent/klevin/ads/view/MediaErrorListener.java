/*
 * Handles a video playback failure in the reward activity. It logs whether the video was streaming
 * while downloading, then reports play_media_fail with the player's what and extra codes, the
 * online or local source and the milliseconds since play started. After that it signals the play
 * error and finishes the activity.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.engine.report.EventReporter;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final RewardAdActivity activity;

    public MediaErrorListener(RewardAdActivity rewardAdActivity) {
        activity = rewardAdActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ARMLog.e("KLEVINSDK_rewardAd", "视频载入失败，边下边播=" + RewardAdActivity.isOnlineVideo(activity));
        EventReporter.report("EncourageAD", activity.adBean.getRequestId(), "play_media_fail", -1,
                "what=" + what + " extra=" + extra,
                RewardAdActivity.isOnlineVideo(activity)
                        ? "online" : "local",
                0, "", "error", activity.position,
                (int) (System.currentTimeMillis() - RewardAdActivity.getPlayStartTime(activity)));
        RewardAdActivity.onPlayError(activity);
        RewardAdActivity.finishActivity(activity);
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called as well.
        return true;
    }
}

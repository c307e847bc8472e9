/*
 * Runs when the reward video's MediaPlayer is prepared: it hides the loading and cover views,
 * resets video state and binds the player to the video view. The first-start work (recording the
 * duration, onAdShow and the play-start track report) runs only while the activity says the video
 * has not started, so preparing again does not report the show twice. Finally it marks the ad
 * prepared and, if an exit dialog exists but is hidden, shows it at the saved play position.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.TrackReporter;

import unnamed.StringBuilders;

public class RewardVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RewardAdActivity activity;

    public RewardVideoPreparedListener(RewardAdActivity rewardAdActivity) {
        this.activity = rewardAdActivity;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        ARMLog.s("KLEVINSDK_rewardAd", StringBuilders.of("视频加载完成，是否在线播放=")
                .append(RewardAdActivity.isOnlineVideo(activity)).toString());
        RewardAdActivity.getLoadingView(activity).setVisibility(View.GONE);
        RewardAdActivity.getCoverView(activity).setVisibility(View.GONE);
        RewardAdActivity.resetVideoState(activity);
        RewardAdActivity.setupVideo(activity, RewardAdActivity.getVideoView(activity), mediaPlayer);
        if (!RewardAdActivity.isVideoStarted(activity)) {
            ARMLog.v("KLEVINSDK_rewardAd", StringBuilders.of("first OnPreparedListener, video length=")
                    .append(RewardAdActivity.getVideoLength(activity)).toString());
            // The duration is read from the activity's stored player, not from the mediaPlayer
            // argument.
            RewardAdActivity.setVideoDuration(activity, RewardAdActivity.getMediaPlayer(activity).getDuration());
            activity.onAdShow();
            TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(), "ad_apk_play_start", "{PLAY_EVENT_TYPE}");
        }
        //广告加载完成
        RewardAdActivity.setPrepared(activity, true);
        if (RewardAdActivity.getExitDialog(activity) != null && !RewardAdActivity.getExitDialog(activity).isShowing()) {
            RewardAdActivity.getExitDialog(activity).show(RewardAdActivity.getPlayPosition(activity));
        }
    }
}

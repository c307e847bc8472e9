/*
 * Reacts to the end of splash video playback. It reports the play-complete event to the play
 * tracking URLs, marks the video ended, starts the close tracker, and then removes the pending
 * quarter-progress task from the video view.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.TrackReporter;

public class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashAdActivity activity;

    public SplashCompletionListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        ARMLog.i("KLEVINSDK_SplashAd", "视频播放完毕->上报");
        TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(),
                "ad_apk_play_complete", "{PLAY_EVENT_TYPE}");
        SplashAdActivity.setVideoEnded(activity, true);
        // The progress task is removed after this call, so no further quarter report runs once
        // playback has ended.
        SplashAdActivity.startCloseTracker(activity);
        //cancel pending task for splash progress
        SplashAdActivity.getVideoView(activity).removeCallbacks(SplashAdActivity.getPendingTask(activity));
    }
}

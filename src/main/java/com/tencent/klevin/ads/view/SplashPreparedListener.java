/*
 * Starts splash video playback once the MediaPlayer is prepared, applying the volume state and
 * sizing the video to the view's own width and height. On the first preparation only, it also
 * reports the show and play-start events and schedules SplashProgressTracker after a quarter of
 * the duration.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.TrackReporter;

public class SplashPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashAdActivity activity;

    public SplashPreparedListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPrepared(MediaPlayer mp) {
        SplashAdActivity.applyVolume(activity, SplashAdActivity.getVolumeState(activity), mp);
        ARMLog.i("KLEVINSDK_SplashAd", "onPrepared");
        SplashAdActivity.getVideoView(activity).setVideoSize(SplashAdActivity.getVideoView(activity).getWidth(), SplashAdActivity.getVideoView(activity).getHeight());
        SplashAdActivity.getVideoView(activity).invalidate();
        SplashAdActivity.getVideoView(activity).start();

        // The prepared flag means a later onPrepared call only restarts playback; it does not
        // report show or start again or begin a second tracker chain.
        if (!SplashAdActivity.isPrepared(activity)) {
            activity.onAdShow();
            TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(),
                    "ad_apk_play_start", "{PLAY_EVENT_TYPE}");
            SplashAdActivity.setPendingTask(activity,new SplashProgressTracker(this));
            // getDuration() / 4 uses integer division, so a 15001 ms video schedules the first
            // check at 3750 ms.
            SplashAdActivity.getVideoView(activity).postDelayed(SplashAdActivity.getPendingTask(activity),
                    SplashAdActivity.getVideoView(activity).getDuration() / 4);
        }
        SplashAdActivity.setPrepared(activity, true);
    }
}

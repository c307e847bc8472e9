/*
 * Self-rescheduling runnable, first posted by SplashPreparedListener, that reports the quarter,
 * half and three-quarter playback events. The count read through getClickCount picks the event, is
 * incremented after each report, and bounds the chain at three runs that report.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.TrackReporter;

import unnamed.StringBuilders;

public class SplashProgressTracker implements Runnable {
    public final SplashPreparedListener preparedListener;

    public SplashProgressTracker(final SplashPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }


    @Override
    public void run() {
        ARMLog.v("KLEVINSDK_SplashAd", StringBuilders.create("run: getCurrentPosition = ").append(SplashAdActivity.getVideoView(preparedListener.activity).getCurrentPosition()).toString());
        // The chain ends without reposting when the video is not playing at check time or three
        // reports have already been made.
        if (SplashAdActivity.getVideoView(preparedListener.activity).isPlaying() && SplashAdActivity.getClickCount(preparedListener.activity) < 3) {
            // report playback progress at each quarter of the video
            switch (SplashAdActivity.getClickCount(preparedListener.activity)) {
                case 0:
                    TrackReporter.getInstance().report(preparedListener.activity.adBean.getPlay_track_urls(),
                            "ad_apk_play_one_quarter", "{PLAY_EVENT_TYPE}");

                    break;
                case 1:
                    TrackReporter.getInstance().report(preparedListener.activity.adBean.getPlay_track_urls(),
                            "ad_apk_play_one_half", "{PLAY_EVENT_TYPE}");
                    break;
                case 2:
                    TrackReporter.getInstance().report(preparedListener.activity.adBean.getPlay_track_urls(),
                            "ad_apk_play_three_quarter", "{PLAY_EVENT_TYPE}");
                    break;
            }
            SplashAdActivity.incrementClickCount(preparedListener.activity);
            // Each repost waits another quarter of the duration. For a 20000 ms video the reports
            // fall near 5000, 10000 and 15000 ms; the run near 20000 ms sees count 3 and stops,
            // unless SplashCompletionListener has already removed the task.
            SplashAdActivity.getVideoView(preparedListener.activity).postDelayed(this, SplashAdActivity.getVideoView(preparedListener.activity).getDuration() / 4);
        }
    }
}

/*
 * Runnable that reports the close tracking URLs with fixed skip values and then closes the splash.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.utils.TrackReporter;

import java.util.Arrays;

public class SplashCloseTracker implements Runnable {
    public final SplashAdActivity activity;

    public SplashCloseTracker(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // The value list and the placeholder list line up by index: {SKIP_EVENT_TYPE} gets "0",
        // {AD_SKIP_ACT} gets "1" and {AD_VIDEO_REMAIN} gets "0".
        TrackReporter.getInstance().reportAll(activity.adBean.getClose_track_urls(),
                Arrays.asList("0", "1", "0"), Arrays.asList("{SKIP_EVENT_TYPE}", "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"));
        //close
        SplashAdActivity.performClose(activity);

    }
}

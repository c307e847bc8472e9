/*
 * Drives the splash's skip label from a CountDownTimer: each tick writes the remaining whole
 * seconds to the activity's countdown view, and the finish writes zero and runs SplashCloseTracker
 * unless the activity is already finished.
 */
package com.tencent.klevin.ads.view;

import android.os.CountDownTimer;

/**
 * The splash countdown: shows the seconds left on the skip button and, when time is up, reports the natural close
 * and closes the splash.
 */
public class SplashCountDownTimer extends CountDownTimer {
    public final SplashAdActivity activity;

    public SplashCountDownTimer(SplashAdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so a 3000 ms countdown shows 3, 2, 1.
        long seconds = (millisUntilFinished + 999) / 1000;
        // Any remainder counts as a full second, so 1 ms left still shows 1 and 0 is written only
        // by onFinish.
        SplashAdActivity.getCountdownView(activity).setText("跳过 " + seconds);
    }

    @Override
    public void onFinish() {
        // A splash already closed (skipped) is not closed a second time.
        if (activity.finished) {
            return;
        }
        SplashAdActivity.getCountdownView(activity).setText("跳过 0");
        new SplashCloseTracker(activity).run();
    }
}

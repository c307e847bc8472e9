/*
 * Runnable posted by OptimizeOnLauncherActivity.scheduleAnimation that restarts the activity's
 * delayed pulse. It cancels any delayedPulseAnimator still running, then creates a fresh 0-to-1
 * animator of 100 ms, repeated three more times after a 10 ms delay, attaches an
 * OptimizeAnimatorListener for the activity and starts it.
 */
package com.talrobex.battery.business.shortcus;

import android.animation.ValueAnimator;

import unnamed.OptimizeAnimatorListener;

public class SparkAnimationStarter implements Runnable {

    private final OptimizeOnLauncherActivity activity;

    public SparkAnimationStarter(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cancelling first keeps only one delayed pulse running, since the activity holds a single
        // field for it and onDestroy cancels only that one.
        if (null != activity.delayedPulseAnimator) {
            activity.delayedPulseAnimator.cancel();
            activity.delayedPulseAnimator = null;
        }
        activity.delayedPulseAnimator = ValueAnimator.ofInt(0, 1);
        activity.delayedPulseAnimator.setDuration(100);
        activity.delayedPulseAnimator.setRepeatCount(3);
        activity.delayedPulseAnimator.setStartDelay(10);
        activity.delayedPulseAnimator.addListener(new OptimizeAnimatorListener(activity));
        activity.delayedPulseAnimator.start();
    }
}

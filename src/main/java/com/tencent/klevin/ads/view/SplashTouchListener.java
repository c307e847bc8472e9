/*
 * Returns false on every path, including a filtered fast touch, so the view's other touch and
 * click handling still runs.
 */
package com.tencent.klevin.ads.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

/**
 * touch listener that triggers the ad click without consuming the touch event
 */
public class SplashTouchListener implements View.OnTouchListener {
    public final SplashAdActivity activity;

    public SplashTouchListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ClickGuard.isFastClick()) {
            return false;
        }

        // The event action is never checked, so any touch event that passes ClickGuard runs
        // performAdClick.
        SplashAdActivity.performAdClick(activity);
        return false;
    }
}

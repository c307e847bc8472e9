package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

/**
 * Click listener on the splash video that filters fast repeat taps and then runs the activity's ad
 * click.
 */
public class SplashVideoClickListener implements View.OnClickListener {
    public final SplashAdActivity activity;

    public SplashVideoClickListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        SplashAdActivity.performAdClick(activity);
    }
}

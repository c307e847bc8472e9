package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

/**
 * Click listener that filters fast repeat taps and then calls onAdSkip on the splash activity.
 */
public class SplashSkipClickListener implements View.OnClickListener {
    public final SplashAdActivity activity;

    public SplashSkipClickListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        activity.onAdSkip();
    }
}

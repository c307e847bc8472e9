/*
 * Click listener that calls performClose on the splash activity for every click, with no
 * fast-click guard.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

/**
 * click listener that dismisses the splash
 */
public class SplashCloseClickListener implements View.OnClickListener {
    public final SplashAdActivity activity;

    public SplashCloseClickListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        SplashAdActivity.performClose(activity);
    }
}

/*
 * Click listener that, unless ClickGuard reports a fast repeat, runs the activity's ad click and
 * then hides the compliance layout.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class SplashCloseButtonListener implements View.OnClickListener {
    public final SplashAdActivity activity;

    public SplashCloseButtonListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        SplashAdActivity.performAdClick(activity);
        // The compliance layout is hidden only after performAdClick has returned, and it is not
        // hidden for a filtered fast click.
        SplashAdActivity.getComplianceLayout(activity).setVisibility(View.GONE);
    }
}

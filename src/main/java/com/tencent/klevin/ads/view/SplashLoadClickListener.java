/*
 * Click listener that filters fast repeat taps and then reapplies the activity's current volume
 * state without a MediaPlayer.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class SplashLoadClickListener implements View.OnClickListener {
    public final SplashAdActivity activity;

    public SplashLoadClickListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // null is passed as the player here, whereas SplashPreparedListener passes the prepared
        // one.
        SplashAdActivity.applyVolume(activity, SplashAdActivity.getVolumeState(activity), null);
    }
}

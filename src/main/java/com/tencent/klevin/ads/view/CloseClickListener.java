/*
 * Close-button handler for the interstitial: it calls the activity's onAdClosed before finishing
 * it, then sets a fade as the exit animation.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public CloseClickListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClosed();
        activity.finish();
        // This must come after finish() so that the fade replaces the default exit transition.
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}

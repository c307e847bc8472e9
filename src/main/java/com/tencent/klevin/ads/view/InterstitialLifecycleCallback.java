/*
 * Adapts InterstitialAdActivity to AdReporter.Callback, so a close request from AdReporter runs
 * the activity's own close handling and then ends the page.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.utils.AdReporter;

/**
 * The interstitial page as registered with AdReporter: asked to close, it reports the close and finishes.
 */
public class InterstitialLifecycleCallback implements AdReporter.Callback {
    public final InterstitialAdActivity activity;

    public InterstitialLifecycleCallback(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // A close that arrives while the activity is already finishing is dropped, so this path
        // never runs onAdClosed a second time.
        if (activity.isFinishing()) {
            return;
        }
        activity.onAdClosed();
        activity.finish();
    }
}

/*
 * Runnable that tells the splash activity's listener about an ad click and does nothing when no
 * listener is set.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class SplashClickNotifier implements Runnable {
    public final SplashAdActivity activity;

    public SplashClickNotifier(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (SplashAdActivity.getListener(activity) != null) {
                SplashAdActivity.getListener(activity).onAdClick();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad click listener:"), "KLEVINSDK_SplashAd");
        }
    }
}

/*
 * Runnable that tells the splash activity's listener the ad was closed and does nothing when no
 * listener is set.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class SplashClosedNotifier implements Runnable {
    public final SplashAdActivity activity;

    public SplashClosedNotifier(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (SplashAdActivity.getListener(activity) != null) {
                SplashAdActivity.getListener(activity).onAdClosed();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad closed listener:"), "KLEVINSDK_SplashAd");
        }
    }
}

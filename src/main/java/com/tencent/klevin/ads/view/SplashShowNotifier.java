package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

/**
 * Runnable that tells the splash activity's listener the ad was shown and does nothing when no
 * listener is set.
 */
public class SplashShowNotifier implements Runnable {
    public final SplashAdActivity activity;

    public SplashShowNotifier(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (SplashAdActivity.getListener(activity) != null) {
                SplashAdActivity.getListener(activity).onAdShow();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad show listener:"), "KLEVINSDK_SplashAd");
        }
    }
}

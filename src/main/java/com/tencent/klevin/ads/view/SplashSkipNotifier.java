package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

/**
 * Runnable that tells the splash activity's listener the ad was skipped and does nothing when no
 * listener is set.
 */
public class SplashSkipNotifier implements Runnable {
    public final SplashAdActivity activity;

    public SplashSkipNotifier(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (SplashAdActivity.getListener(activity) != null) {
                SplashAdActivity.getListener(activity).onAdSkip();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad skip listener:"), "KLEVINSDK_SplashAd");
        }
    }
}

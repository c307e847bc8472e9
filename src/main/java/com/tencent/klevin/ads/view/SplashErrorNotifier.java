package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

/**
 * Runnable that passes one ad error to the splash activity's listener and does nothing when no
 * listener is set.
 */
public class SplashErrorNotifier implements Runnable {
    public final SplashAdActivity activity;
    /**
     * The code and message are fixed at construction, so the posted runnable delivers the values
     * of the failure that created it.
     */
    public final int errorCode;
    public final String errorMessage;

    public SplashErrorNotifier(final SplashAdActivity activity, final int errorCode, final String errorMessage) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


    @Override
    public void run() {
        try {
            if (SplashAdActivity.getListener(activity) != null) {
                SplashAdActivity.getListener(activity).onAdError(errorCode, errorMessage);
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad error listener:"), "KLEVINSDK_SplashAd");
        }
    }
}

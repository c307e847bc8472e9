/*
 * A runnable that carries an error code and message to the interstitial activity's listener, read
 * through InterstitialAdActivity.getAdListener, calling onAdError when a listener is set. Any
 * exception the listener throws is logged under the KLEVINSDK_rewardAd tag instead of propagating.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class ErrorListenerNotifier implements Runnable {

    public final InterstitialAdActivity activity;
    public final int code;
    public final String message;

    public ErrorListenerNotifier(InterstitialAdActivity interstitialAdActivity, int code, String message) {
        activity = interstitialAdActivity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (InterstitialAdActivity.getAdListener(activity) != null) {
                InterstitialAdActivity.getAdListener(activity).onAdError(code, message);
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad error listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

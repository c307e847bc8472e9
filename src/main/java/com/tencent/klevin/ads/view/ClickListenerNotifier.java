/*
 * A runnable that forwards an ad click to the interstitial activity's listener, read through
 * InterstitialAdActivity.getAdListener, when one is set. Any exception the listener throws is
 * logged under the KLEVINSDK_rewardAd tag instead of propagating.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class ClickListenerNotifier implements Runnable {

    public final InterstitialAdActivity activity;

    public ClickListenerNotifier(InterstitialAdActivity interstitialAdActivity) {
        activity = interstitialAdActivity;
    }

    @Override
    public void run() {
        try {
            if (InterstitialAdActivity.getAdListener(activity) != null) {
                InterstitialAdActivity.getAdListener(activity).onAdClick();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad click listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

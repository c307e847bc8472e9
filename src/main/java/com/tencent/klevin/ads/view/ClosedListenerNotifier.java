/*
 * A runnable that forwards the ad-closed callback to the interstitial activity's listener, read
 * through InterstitialAdActivity.getAdListener, when one is set. Any exception the listener throws
 * is logged under the KLEVINSDK_rewardAd tag instead of propagating.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class ClosedListenerNotifier implements Runnable {

    public final InterstitialAdActivity activity;

    public ClosedListenerNotifier(InterstitialAdActivity interstitialAdActivity) {
        activity = interstitialAdActivity;
    }

    @Override
    public void run() {
        try {
            if (InterstitialAdActivity.getAdListener(activity) != null) {
                InterstitialAdActivity.getAdListener(activity).onAdClosed();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad closed listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

/*
 * A runnable that forwards the ad-shown callback to the interstitial activity's listener, read
 * through InterstitialAdActivity.getAdListener, when one is set. Any exception the listener throws
 * is logged under the KLEVINSDK_rewardAd tag instead of propagating.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class ShowListenerNotifier implements Runnable {

    public final InterstitialAdActivity activity;

    public ShowListenerNotifier(InterstitialAdActivity interstitialAdActivity) {
        activity = interstitialAdActivity;
    }

    @Override
    public void run() {
        try {
            if (InterstitialAdActivity.getAdListener(activity) != null) {
                InterstitialAdActivity.getAdListener(activity).onAdShow();
            }
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad show listener:"), "KLEVINSDK_rewardAd");
        }
    }
}

// Stand-in for the Klevin ad SDK (InterstitialAdListenerHolder, where the SDK's interstitial loader leaves the app's
// listener for the interstitial page): the loader is not in this app, so no listener is ever held.
package com.tencent.klevin.core.listener;

import com.tencent.klevin.ads.ad.InterstitialAd;

/** Holds the listener of the interstitial ad being shown. */
public final class InterstitialAdListenerHolder {
    private static InterstitialAd.InterstitialAdListener listener;

    private InterstitialAdListenerHolder() {
    }

    public static InterstitialAd.InterstitialAdListener getListener() {
        return listener;
    }

    public static void release() {
        listener = null;
    }
}

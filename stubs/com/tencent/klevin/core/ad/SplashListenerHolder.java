// Stand-in for the Klevin ad SDK (SplashListenerHolder, where the SDK's splash loader leaves the app's listener for
// the splash page): the loader is not in this app, so no listener is ever held.
package com.tencent.klevin.core.ad;

import com.tencent.klevin.ads.ad.SplashAd;

/** Holds the listener of the splash ad being shown. */
public final class SplashListenerHolder {
    private static SplashAd.SplashAdListener listener;

    private SplashListenerHolder() {
    }

    public static SplashAd.SplashAdListener get() {
        return listener;
    }

    public static void clear() {
        listener = null;
    }
}

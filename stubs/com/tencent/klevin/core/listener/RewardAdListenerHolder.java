// Stand-in for the Klevin ad SDK (RewardAdListenerHolder, where the SDK's reward ad loader leaves the app's listener
// for the reward pages): the loader is not in this app, so no listener is ever held.
package com.tencent.klevin.core.listener;

import com.tencent.klevin.ads.ad.RewardAd;

/** Holds the listener of the reward ad being shown. */
public final class RewardAdListenerHolder {
    private static RewardAd.RewardAdListener listener;

    private RewardAdListenerHolder() {
    }

    public static RewardAd.RewardAdListener getListener() {
        return listener;
    }

    public static void release() {
        listener = null;
    }
}

package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

/**
 * Runnable that tells the activity's reward listener the ad was shown and does nothing when no
 * listener is set.
 */
public class InteractiveShowNotifier implements Runnable {
    public final InteractiveActivity activity;

    public InteractiveShowNotifier(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (InteractiveActivity.getRewardListener(activity) != null) {
                InteractiveActivity.getRewardListener(activity).onAdShow();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable into whatever runs it.
            StringBuilders.logError(e, StringBuilders.create("ad show listener:"), "KLEVINSDK_interactive");
        }
    }
}

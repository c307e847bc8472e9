/*
 * Runnable that tells the activity's reward listener about an ad click and does nothing when no
 * listener is set.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class InteractiveClickNotifier implements Runnable {
    public final InteractiveActivity activity;

    public InteractiveClickNotifier(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (InteractiveActivity.getRewardListener(activity) != null) {
                InteractiveActivity.getRewardListener(activity).onAdClick();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable into whatever runs it.
            StringBuilders.logError(e, StringBuilders.create("ad click listener:"), "KLEVINSDK_interactive");
        }
    }
}

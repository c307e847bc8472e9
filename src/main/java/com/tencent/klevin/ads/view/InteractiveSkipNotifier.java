package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

/**
 * Runnable that tells the activity's reward listener the ad was skipped and does nothing when no
 * listener is set.
 */
public class InteractiveSkipNotifier implements Runnable {
    public final InteractiveActivity activity;

    public InteractiveSkipNotifier(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (InteractiveActivity.getRewardListener(activity) != null) {
                InteractiveActivity.getRewardListener(activity).onAdSkip();
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable into whatever runs it.
            StringBuilders.logError(e, StringBuilders.create("ad skip listener:"), "KLEVINSDK_interactive");
        }
    }
}

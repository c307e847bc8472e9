/*
 * Runnable that passes one ad error to the activity's reward listener and does nothing when no
 * listener is set.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class InteractiveErrorNotifier implements Runnable {
    public final InteractiveActivity activity;
    /**
     * The code and message are fixed at construction, so the runnable can be posted and run later
     * with the values of the failure that created it.
     */
    public final int errorCode;
    public final String errorMessage;

    public InteractiveErrorNotifier(final InteractiveActivity activity, final int errorCode, final String errorMessage) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


    @Override
    public void run() {
        try {
            if (InteractiveActivity.getRewardListener(activity) != null) {
                InteractiveActivity.getRewardListener(activity).onAdError(errorCode, errorMessage);
            }
        } catch (Exception e) {
            // Any exception thrown by the listener is caught here, so it does not escape the
            // runnable.
            StringBuilders.logError(e, StringBuilders.create("ad error listener:"), "KLEVINSDK_interactive");
        }
    }
}

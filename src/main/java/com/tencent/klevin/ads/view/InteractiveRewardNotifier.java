/*
 * Runnable that tells the activity's reward listener a reward was granted and then sets the close
 * tip text.
 */
package com.tencent.klevin.ads.view;

import unnamed.StringBuilders;

public class InteractiveRewardNotifier implements Runnable {
    public final InteractiveActivity activity;

    public InteractiveRewardNotifier(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            if (InteractiveActivity.getRewardListener(activity) != null) {
                InteractiveActivity.getRewardListener(activity).onReward();
            }
            // The tip text is set even when no listener exists, but if the listener throws, the
            // catch skips this line.
            InteractiveActivity.getCloseTipText(activity).setText("激励已发放");
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad reward listener:"), "KLEVINSDK_interactive");
        }
    }
}

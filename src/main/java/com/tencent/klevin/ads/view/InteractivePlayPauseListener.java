/*
 * Click listener that filters fast repeat taps, then skips once the activity is rewarded and
 * otherwise opens the exit dialog.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class InteractivePlayPauseListener implements View.OnClickListener {
    public final InteractiveActivity activity;

    public InteractivePlayPauseListener(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // isRewarded is the same flag InteractiveCompleteHandler checks, so this button's action
        // switches once the completion event has granted the reward.
        if (InteractiveActivity.isRewarded(activity)) {
            InteractiveActivity.requestSkip(activity);
        } else {
            InteractiveActivity.openExitDialog(activity);
        }
    }
}

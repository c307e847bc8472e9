/*
 * Skip-view click handler that passes straight to the reward activity's onSkipClick.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class RewardClickListener implements View.OnClickListener {
    public final RewardAdActivity activity;

    public RewardClickListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSkipClick();
    }
}

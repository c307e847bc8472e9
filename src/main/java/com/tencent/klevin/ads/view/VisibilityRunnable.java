/*
 * Runnable that shows the activity's loading view, or hides it with GONE so it takes no layout
 * space, according to the flag fixed at construction.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class VisibilityRunnable implements Runnable {
    public final RewardAdActivity activity;
    public final boolean visible;

    public VisibilityRunnable(RewardAdActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        RewardAdActivity.getLoadingView(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Forwards each click on the view it is attached to into onCloseClick of the held
 * RewardAdActivity.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    public final RewardAdActivity activity;

    public CloseClickListener2(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick();
    }
}

/*
 * Sound button listener that filters fast repeat taps and then asks the activity to change the
 * mute state, based on its current mute flag.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.ClickGuard;

public class InteractiveMuteClickListener implements View.OnClickListener {
    public final InteractiveActivity activity;

    public InteractiveMuteClickListener(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The flag passed here changes only later, when the page confirms through the mute or
        // unmute callback.
        InteractiveActivity.requestMuteChange(activity, InteractiveActivity.getMuteFlag(activity));
    }
}

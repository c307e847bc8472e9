/*
 * Turns an AdDialog action callback into a skip request on the held InteractiveActivity, using its
 * static requestSkip helper.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.ads.widget.AdDialog;

public class InteractiveActionListener implements AdDialog.ActionListener {
    public final InteractiveActivity activity;

    public InteractiveActionListener(InteractiveActivity interactiveActivity) {
        this.activity = interactiveActivity;
    }

    @Override
    public void onAction() {
        InteractiveActivity.requestSkip(activity);
    }
}

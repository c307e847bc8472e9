/*
 * Turns an AdDialog dismiss callback into a resume request on the held InteractiveActivity, using
 * its static requestResume helper.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.ads.widget.AdDialog;

public class InteractiveFinishListener implements AdDialog.DismissListener {
    public final InteractiveActivity activity;

    public InteractiveFinishListener(InteractiveActivity interactiveActivity) {
        this.activity = interactiveActivity;
    }

    @Override
    public void onDismiss() {
        InteractiveActivity.requestResume(activity);
    }
}

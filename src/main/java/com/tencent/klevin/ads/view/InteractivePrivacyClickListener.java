/*
 * A click handler that keeps the InteractiveActivity it was built with and passes it to
 * InteractiveActivity.openPrivacyPolicy on any click. The clicked view is not used.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

/**
 * Opens the advertised app's privacy policy page over the interactive ad.
 */
public class InteractivePrivacyClickListener implements View.OnClickListener {
    public final InteractiveActivity activity;

    public InteractivePrivacyClickListener(final InteractiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InteractiveActivity.openPrivacyPolicy(activity);
    }
}

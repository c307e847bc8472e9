/*
 * Handles the confirm panel's "no" button. It reaches the activity through the panel's config and
 * finishes it without storing any consent.
 */
package unnamed;

import android.view.View;

/**
 * "No" in the privacy confirm panel: the user still disagrees, so the page closes.
 */
public class PrivacyNoClickListener implements View.OnClickListener {
    public final PrivacyDialog.ConfirmPanel panel;

    public PrivacyNoClickListener(PrivacyDialog.ConfirmPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.config.builder.activity.finish();
    }
}

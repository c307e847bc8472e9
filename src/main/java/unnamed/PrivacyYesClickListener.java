/*
 * Handles the confirm panel's "yes" button. It calls accept on the panel's holder, the same path
 * the main agree button takes.
 */
package unnamed;

import android.view.View;

/**
 * "Yes" in the privacy confirm panel: the user agrees after all.
 */
public class PrivacyYesClickListener implements View.OnClickListener {
    public final PrivacyDialog.ConfirmPanel panel;

    public PrivacyYesClickListener(PrivacyDialog.ConfirmPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.holder.accept();
    }
}

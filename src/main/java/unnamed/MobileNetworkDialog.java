/*
 * Sets up the inherited ConfirmDialog with the mobile-data warning text and a confirm listener
 * that runs the given action.
 */
package unnamed;

import android.app.Activity;

import com.talrobex.function.R;

/**
 * Asks before a speed test runs on mobile data; confirming calls the action (with null).
 */
public class MobileNetworkDialog extends ConfirmDialog {

    public MobileNetworkDialog(Activity activity, final ActionFunction action) {
        super(activity);
        messageRes = R.string.speed_test_mobile_network_tips;
        listener = new Listener() {
            @Override
            public void onConfirm() {
                // The action gets null as its argument, so it must not depend on that value.
                action.apply(null);
            }
        };
    }
}

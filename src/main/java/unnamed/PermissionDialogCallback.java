/*
 * Implements the confirm answer of a permission dialog for the main screen: it keeps the activity
 * it was built with and uses it to start the one-key permission page.
 */
package unnamed;

import com.talrobex.battery.home.MainActivity;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * The main screen's answer to the exit-time permission prompt: opens the one-key permission page.
 */
public class PermissionDialogCallback implements PermissionDialog3.Callback {
    public final MainActivity activity;

    public PermissionDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The source tag "src_quit" goes with the start, so the page knows it was opened from the
        // exit prompt.
        AbsOneKeyPermissionActivity.startOkpActivity(activity, "src_quit");
    }
}

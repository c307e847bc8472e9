/*
 * Routes the two answers of the auto-start question dialog to the permission activity, which owns
 * every step that follows.
 */
package unnamed;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * Answer to "did you turn on auto start?" after the auto-start settings: yes records it, and either way the
 * guide goes on to the next permission.
 */
public class AutoStartDialogListener implements PermissionDialog4.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public AutoStartDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PermissionDialog4 dialog) {
        // Cancel refreshes the item first, then moves on to the high power consumption guide with
        // argument 0.
        activity.refreshTrashCleanItem();
        activity.guideHighPowerConsumption(0);
    }

    @Override
    public void onConfirm(PermissionDialog4 dialog) {
        // Confirm leaves both the recording of the answer and the next step to onAutoStartChecked.
        activity.onAutoStartChecked();
    }
}

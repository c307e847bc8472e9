/*
 * Listens to the power dialog on the one-key permission page. Confirm stores the
 * high_power_consumption flag and refreshes the cooling row before moving on; cancel only moves on
 * to the notification-access step.
 */
package unnamed;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * Answer to "did you allow background running / high power use?" after those settings: yes records it, and
 * either way the guide goes on to notification access.
 */
public class PowerDialogListener implements PermissionDialog4.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public PowerDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PermissionDialog4 dialog) {
        activity.guideNotificationAccess(0);
    }

    @Override
    public void onConfirm(PermissionDialog4 dialog) {
        Prefs.putBoolean("high_power_consumption", true, null);
        activity.refreshCoolingItem();
        activity.guideNotificationAccess(0);
    }
}

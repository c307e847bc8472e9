/*
 * Sends the two answers of PermissionDialog4 to the activity: cancel closes it through the static
 * finishSafely helper, and confirm starts the guide.
 */
package unnamed;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * Answer to the leave question of the one-key permission page: exit closes the page, go on starts the
 * permission guide.
 */
public class ExitDialogListener implements PermissionDialog4.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public ExitDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PermissionDialog4 dialog) {
        AbsOneKeyPermissionActivity.finishSafely(activity);
    }

    @Override
    public void onConfirm(PermissionDialog4 dialog) {
        // Nothing here dismisses the dialog. guideAutoStart receives 0 and takes over from this
        // point.
        activity.guideAutoStart(0);
    }
}

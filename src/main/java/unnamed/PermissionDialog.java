/*
 * Confirm dialog whose listener opens this app's details screen in system settings for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains a permission the user has refused; confirming opens the app's system settings for
 * result requestCode, so the page can check the permission again when the user returns.
 */
public class PermissionDialog extends ConfirmDialog {
    public final String permission;
    public final int requestCode;

    public PermissionDialog(final Activity activity, String permission, final int requestCode) {
        super(activity);
        this.permission = permission;
        this.requestCode = requestCode;
        // Replaces the listener field inherited from ConfirmDialog, after the super constructor
        // has run.
        listener = new Listener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                // The activity gets requestCode back in onActivityResult when the user returns,
                // and can check the permission again there.
                activity.startActivityForResult(intent, requestCode);
            }
        };
    }
}

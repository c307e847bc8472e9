/*
 * Click handler that tries the usage access screen for this package and falls back to the general
 * screen. It then closes the activity's permission dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.talrobex.battery.business.powerusage.PowerUseDetailsActivity;

/**
 * "Grant permission" on the power usage page: opens the system's usage access settings (for this
 * app where the system supports it) and closes the dialog.
 */
public class PermissionClickListener implements View.OnClickListener {
    public final PowerUseDetailsActivity activity;

    public PermissionClickListener(PowerUseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Package-scoped form first. Where it cannot be started, startActivitySafely returns false
        // and the plain action is tried.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        if (!AppOpsUtils.startActivitySafely(activity, intent)) {
            AppOpsUtils.startActivitySafely(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
        // The dialog is closed whether or not either screen opened.
        if (activity.permissionDialog != null) {
            activity.permissionDialog.dismiss();
        }
    }
}

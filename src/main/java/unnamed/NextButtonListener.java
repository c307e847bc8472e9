/*
 * Handles the button of the one-key permission page; AppOpsUtils decides at click time whether
 * every permission is granted.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * Button of the one-key permission page: closes the page when everything is granted, otherwise starts the
 * guide through the permissions (auto start first).
 */
public class NextButtonListener implements View.OnClickListener {
    public final AbsOneKeyPermissionActivity activity;

    public NextButtonListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every click, so it also counts permissions granted on other screens
        // since the page opened.
        if (AppOpsUtils.isAllPermissionGranted()) {
            AbsOneKeyPermissionActivity.finishSafely(activity);
        } else {
            activity.guideAutoStart(0);
        }
    }
}

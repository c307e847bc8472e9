/*
 * Adds permission checks to the app's base page and turns the answer to a request made with
 * REQUEST_CODE into one call on resultListener. The call is ignored when the result array is
 * empty, denied when any permission was refused, and granted only when all were. A request with
 * any other code, or an answer arriving while resultListener is null, produces no callback here.
 */
package com.talrobex.function.watchdog.keepalive;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;

import unnamed.PermissionResultListener;

/**
 * Page base that checks runtime permissions and hands the answer of a request with code 9999 to
 * resultListener.
 */
public class PermissionActivity extends BaseFrameActivity {
    public static final int REQUEST_CODE = 9999;

    public PermissionResultListener resultListener;

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String[] permissions) {
        // Returns true for an empty array, since no permission is missing.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || resultListener == null) {
            return;
        }
        // The result arrays are empty when the request was interrupted; that case is reported as
        // ignored rather than denied.
        if (grantResults.length == 0) {
            resultListener.onPermissionIgnored();
            return;
        }
        for (int result : grantResults) {
            // One refusal is enough: results GRANTED, DENIED report denied without looking
            // further.
            if (result != PackageManager.PERMISSION_GRANTED) {
                resultListener.onPermissionDenied();
                return;
            }
        }
        resultListener.onPermissionGranted();
    }
}

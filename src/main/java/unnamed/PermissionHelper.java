/*
 * Checks each permission in PERMISSIONS against the app context the first time init is called, and
 * records one statistics event per permission, named after its granted or denied state.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Reports, once per process, which of the runtime permissions the app asks for the user has granted.
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private static boolean inited;

    public static synchronized void init() {
        if (inited) {
            return;
        }
        // Set before the loop and under the class lock, so concurrent or later calls return at
        // once and the events are recorded only once per process.
        inited = true;
        for (String permission : PERMISSIONS) {
            boolean granted = ContextCompat.checkSelfPermission(AppContext2.context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            // Keeps the text after the last dot, lower-cased: a permission ending in
            // .READ_PHONE_STATE yields read_phone_state, and the event becomes
            // read_phone_state_granted or read_phone_state_denied.
            String name = permission.substring(permission.lastIndexOf('.') + 1).toLowerCase();
            StatisticsUploader.getInstance().recordEvent("permission", name + (granted ? "_granted" : "_denied"));
        }
    }
}

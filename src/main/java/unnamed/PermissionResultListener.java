/*
 * A callback with one method for each outcome of a runtime permission request: granted, denied or
 * ignored.
 */
package unnamed;

/**
 * Answer of a runtime permission request made through PermissionActivity.
 */
public interface PermissionResultListener {
    void onPermissionGranted();

    void onPermissionDenied();

    /** The request ended without an answer (the system dialog was dismissed). */
    void onPermissionIgnored();
}

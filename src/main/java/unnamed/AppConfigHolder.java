/*
 * Keeps one pending app install across restarts. install saves the package's path and name in
 * preferences and opens the system installer. installPending, called again later, reopens the
 * installer until the package shows as installed or the file is no longer a valid package. The
 * receivers are built with the holder, so the main screen registers and later unregisters the same
 * objects. Both nested holders expose one shared instance, built on first use.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.talrobex.function.repeat.AppInstallReceiver;
import com.talrobex.function.repeat.InstallReceiver;

/**
 * The app-install flow: a downloaded app package waiting to be installed, the receivers the main
 * screen registers for it (the install alarm and the package added/removed watcher), and the
 * package name whose install is recorded.
 */
public class AppConfigHolder {
    /**
     * Receives "install_alarm_action_code" and installs the pending package.
     */
    public final BroadcastReceiver installAlarmReceiver = new InstallReceiver();
    /**
     * Receives package added/removed broadcasts and records an install of the watched package.
     */
    public final BroadcastReceiver packageChangeReceiver = new AppInstallReceiver();
    /**
     * Package name of the app waiting to be installed; null when none is.
     */
    public String packageName = SpHelper.getString(KEY_PACKAGE, null);

    public static final String KEY_PATH = "repeat_install_apk_path";
    public static final String KEY_PACKAGE = "repeat_install_package";

    /**
     * Keeps the downloaded package as the one waiting to be installed and opens the installer.
     */
    public void install(String path) {
        // The package name is read from the file, not taken from the caller, and it is saved next
        // to the path so both survive a restart.
        packageName = AppContext2.getApkPackageName(path);
        SpHelper.putString(KEY_PATH, path);
        SpHelper.putString(KEY_PACKAGE, packageName);
        AppContext2.installPackage(path);
    }

    /**
     * Opens the installer again for the waiting package while it is still not installed and its
     * file still exists.
     */
    public void installPending() {
        String path = SpHelper.getString(KEY_PATH, null);
        if (TextUtils.isEmpty(path) || !AppContext2.isApkFile(path)) {
            return;
        }
        // An empty stored name skips the installed check, so the installer reopens whenever the
        // file is still a valid package.
        if (!TextUtils.isEmpty(packageName) && AppContext2.isPackageInstalled(packageName)) {
            return;
        }
        AppContext2.installPackage(path);
    }

    public static class InstanceHolder {
        public static final AppConfigHolder instance = new AppConfigHolder();
    }

    /**
     * The same instance under the name the install receivers use.
     */
    public static class InstallPolicyHolder {
        public static final AppConfigHolder config = InstanceHolder.instance;
    }
}

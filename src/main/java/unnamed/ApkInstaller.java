/*
 * Tracks pending installs in one set that the whole process shares, guarded by the class lock.
 * install marks a name as pending before it hands the file to the system installer, and
 * onPackageAdded clears the name once the package appears. isInstalling lets callers see that a
 * request is already out.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Packages the app has asked the system to install and that have not shown up as installed yet.
 */
public class ApkInstaller {
    public static final Set<String> installing = new HashSet<>();

    public static synchronized void markInstalling(String packageName) {
        if (packageName != null) {
            installing.add(packageName);
        }
    }

    /** A package was installed; it is no longer pending. */
    public static synchronized void onPackageAdded(String packageName) {
        installing.remove(packageName);
    }

    public static synchronized boolean isInstalling(String packageName) {
        return installing.contains(packageName);
    }

    /** Asks the system to install "<name>.apk" from the download directory. */
    public static boolean install(String name) {
        // The file name is the given name plus .apk, so "foo" looks for foo.apk in the download
        // directory.
        java.io.File file = new java.io.File(CommonUtils.getDownloadDir(), name + ".apk");
        if (!file.exists()) {
            return false;
        }
        markInstalling(name);
        return AppContext2.installApk(file.getAbsolutePath(), name);
    }
}

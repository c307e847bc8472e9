// Stand-in for com.qihoo.cleandroid.sdk.utils.SystemUtils of the 360 clean SDK (no public registry
// serves it): app and APK icons for the trash list.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Icon look-ups through the PackageManager.
 */
public class SystemUtils {

    /**
     * The installed app's icon, or the default app icon when it is not installed.
     */
    public static Drawable getAppIcon(String packageName, PackageManager pm) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (Throwable e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * The icon inside an APK file, or null when the file can't be read. iconId is the icon
     * resource the scan noted (0 when unknown); the archive's own icon is used.
     */
    public static Drawable loadApkIcon(Context context, int iconId, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo app = info.applicationInfo;
            app.sourceDir = path;
            app.publicSourceDir = path;
            return app.loadIcon(pm);
        } catch (Throwable e) {
            return null;
        }
    }
}

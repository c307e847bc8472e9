/*
 * Builds the list of running third-party apps from ActivityManager. Each running process is
 * measured once, and its memory is credited to every non-system package it hosts, except this
 * app's own. Entries are merged per package in a LinkedHashMap. An app with several processes
 * therefore appears once, in the order it was first met, with the memory of all its processes
 * added up.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the running app processes straight from ActivityManager (the path without the clean
 * engine): one entry per user app, other than this one, with the memory its processes use.
 */
public class ProcessListLoader {

    public static List<AppPackageInfo> load() {
        Context context = AppContext2.application;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, AppPackageInfo> found = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            // No process list yields an empty, mutable list rather than null.
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            long memory = 0;
            try {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    // getTotalPss is in kilobytes, so it is scaled to bytes; 2048 KB becomes
                    // 2,097,152. A failed or empty read leaves memory at 0, and the process's
                    // packages are still listed.
                    memory = infos[0].getTotalPss() * 1024L;
                }
            } catch (Throwable ignore) {
            }
            for (String pkg : process.pkgList) {
                // Skips null names, this app itself and packages that ProcessClearHelper reports
                // as system apps.
                if (pkg == null || pkg.equals(context.getPackageName()) || ProcessClearHelper.isSystemApp(pm, pkg)) {
                    continue;
                }
                AppPackageInfo info = found.get(pkg);
                if (info == null) {
                    info = new AppPackageInfo();
                    info.packageName = pkg;
                    // appName keeps the package name when the label lookup throws.
                    info.appName = pkg;
                    try {
                        info.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
                    } catch (Throwable ignore) {
                    }
                    info.bundle.putBoolean("ui_select", true);
                    found.put(pkg, info);
                }
                // A process that hosts two packages adds its full memory to both, so a shared
                // process is counted once per package.
                info.usedMemory += memory;
            }
        }
        return new ArrayList<>(found.values());
    }
}

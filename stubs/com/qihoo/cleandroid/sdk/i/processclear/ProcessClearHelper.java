// Stand-in for com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper of the 360 clean SDK (no
// public registry serves it). A small working replacement: it finds the apps that run or may run
// in the background and stops them with ActivityManager.killBackgroundProcesses.
package com.qihoo.cleandroid.sdk.i.processclear;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Background-process scan and clean. Callbacks run on the worker thread.
 */
public class ProcessClearHelper {
    public final Context context;
    public ICallbackScan2 scanCallback;
    public ICallbackClear clearCallback;
    public final List<AppPackageInfo> scanResult = new ArrayList<>();
    public volatile boolean scanFinished;
    public volatile boolean destroyed;
    /**
     * When true only the processes ActivityManager reports as running are taken; otherwise also
     * the installed user apps that are not in the stopped state.
     */
    public boolean runningOnly;
    /** Packages on the process whitelist, read at the start of each scan. */
    public List<String> keptPackages = new ArrayList<>();

    public ProcessClearHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCallback(ICallbackScan2 scan, ICallbackClear clear) {
        this.scanCallback = scan;
        this.clearCallback = clear;
    }

    public void scan() {
        scanFinished = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doScan();
            }
        }, "process-scan").start();
    }

    public void clear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doClear();
            }
        }, "process-clear").start();
    }

    public void destroy() {
        destroyed = true;
        scanCallback = null;
        clearCallback = null;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public List<AppPackageInfo> getScanResultList() {
        synchronized (scanResult) {
            return new ArrayList<>(scanResult);
        }
    }

    /**
     * Count and memory of the apps found, and of those that will be stopped (ui_select true).
     */
    public ResultSummaryInfo getResultSummaryInfo() {
        ResultSummaryInfo info = new ResultSummaryInfo();
        for (AppPackageInfo app : getScanResultList()) {
            info.count++;
            info.size += app.usedMemory;
            if (app.bundle.getBoolean("ui_select", true)) {
                info.selectedCount++;
                info.selectedSize += app.usedMemory;
            }
        }
        return info;
    }

    public void doScan() {
        ICallbackScan2 cb = scanCallback;
        if (cb != null) {
            cb.onStart();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        String self = context.getPackageName();
        keptPackages = ClearSDKUtils.readWhitelist(context, 1);
        Map<String, AppPackageInfo> found = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                long memory = 0;
                try {
                    Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
                    if (infos != null && infos.length > 0 && infos[0] != null) {
                        memory = infos[0].getTotalPss() * 1024L;
                    }
                } catch (Throwable ignore) {
                }
                for (String pkg : process.pkgList) {
                    if (pkg == null || pkg.equals(self) || isSystemApp(pm, pkg)) {
                        continue;
                    }
                    AppPackageInfo info = found.get(pkg);
                    if (info == null) {
                        info = newInfo(pm, pkg);
                        found.put(pkg, info);
                    }
                    info.usedMemory += memory;
                }
            }
        }
        if (!runningOnly) {
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            if (apps != null) {
                for (ApplicationInfo app : apps) {
                    String pkg = app.packageName;
                    if (pkg == null || pkg.equals(self) || found.containsKey(pkg)) {
                        continue;
                    }
                    if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) != 0) {
                        continue;
                    }
                    found.put(pkg, newInfo(pm, pkg));
                }
            }
        }
        int total = found.size();
        int scanned = 0;
        long size = 0;
        synchronized (scanResult) {
            scanResult.clear();
        }
        for (AppPackageInfo info : found.values()) {
            if (destroyed) {
                break;
            }
            size += info.usedMemory;
            synchronized (scanResult) {
                scanResult.add(info);
            }
            scanned++;
            cb = scanCallback;
            if (cb != null) {
                cb.onProgressUpdate(scanned, total);
                cb.onFoundJunk(size, size, info);
            }
        }
        scanFinished = true;
        cb = scanCallback;
        if (cb != null) {
            cb.onFinished(scanned);
        }
    }

    public void doClear() {
        ICallbackClear cb = clearCallback;
        if (cb != null) {
            cb.onStart();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppPackageInfo> list = getScanResultList();
        int cleaned = 0;
        for (int i = 0; i < list.size(); i++) {
            AppPackageInfo info = list.get(i);
            if (destroyed) {
                break;
            }
            if (!info.bundle.getBoolean("ui_select", true)) {
                continue;
            }
            try {
                am.killBackgroundProcesses(info.packageName);
                cleaned++;
                synchronized (scanResult) {
                    scanResult.remove(info);
                }
            } catch (Throwable ignore) {
            }
            cb = clearCallback;
            if (cb != null) {
                cb.onProgress(cleaned, list.size(), info.packageName, i);
            }
        }
        cb = clearCallback;
        if (cb != null) {
            cb.onFinished(cleaned);
        }
    }

    public AppPackageInfo newInfo(PackageManager pm, String pkg) {
        AppPackageInfo info = new AppPackageInfo();
        info.packageName = pkg;
        info.appName = pkg;
        try {
            info.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Throwable ignore) {
        }
        // Apps on the process whitelist (type 1) are kept: found, but not stopped.
        info.bundle.putBoolean("ui_select", !keptPackages.contains(pkg));
        return info;
    }

    public static boolean isSystemApp(PackageManager pm, String pkg) {
        try {
            return (pm.getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Throwable e) {
            return false;
        }
    }
}

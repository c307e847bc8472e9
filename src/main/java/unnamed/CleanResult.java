/*
 * Holds the outcome of a memory scan as a list of app items plus two totals. setAppList accepts
 * either ready app items or the clean engine's package entries, converting the latter, and then
 * recomputes the releasable memory. After a lock flag is changed, callers call refresh to bring
 * the total back in line; getSelectedCount counts unlocked apps on each call.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a memory scan: the apps found and the memory the unlocked ones hold.
 */
public class CleanResult {
    public List<AppInfo> apps = new ArrayList<>();
    /** Memory in bytes held by the apps that are not locked. */
    public long releasableMemory;
    /** The selected size the clean engine reported for the scan (0 without the engine). */
    public long selectedSize;

    /**
     * Takes app items, or the clean engine's AppPackageInfo entries, which become app items: an
     * entry the engine will not stop (ui_select false) is locked.
     */
    public void setAppList(List<?> list) {
        // The list is built fresh and replaces apps whole, so readers of the old list never see it
        // half-built.
        List<AppInfo> items = new ArrayList<>();
        if (list != null) {
            PackageManager pm = AppContext2.application.getPackageManager();
            // Items of any other type are skipped silently; a null list leaves an empty result.
            for (Object item : list) {
                if (item instanceof AppInfo) {
                    items.add((AppInfo) item);
                } else if (item instanceof AppPackageInfo) {
                    AppPackageInfo pkg = (AppPackageInfo) item;
                    AppInfo info = new AppInfo();
                    info.packageName = pkg.packageName;
                    // A missing app name falls back to the package name.
                    info.name = pkg.appName != null ? pkg.appName : pkg.packageName;
                    info.memory = pkg.usedMemory;
                    // An entry without a bundle stays unlocked, and a bundle lacking ui_select
                    // counts as selected.
                    info.locked = pkg.bundle != null && !pkg.bundle.getBoolean("ui_select", true);
                    try {
                        info.icon = pm.getApplicationIcon(pkg.packageName);
                    } catch (Throwable e) {
                        // An uninstalled or unreadable package gets the platform's default
                        // activity icon instead of failing the whole list.
                        info.icon = pm.getDefaultActivityIcon();
                    }
                    items.add(info);
                }
            }
        }
        apps = items;
        refresh();
    }

    public int getAppCount() {
        return apps.size();
    }

    public AppInfo getApp(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < apps.size() ? apps.get(index) : null;
    }

    /** Number of apps that will be stopped (not locked). */
    public int getSelectedCount() {
        int count = 0;
        for (AppInfo info : apps) {
            if (!info.locked) {
                count++;
            }
        }
        return count;
    }

    /** Recomputes releasableMemory after a lock state changed. */
    public void refresh() {
        // With an unlocked 100 MB app and a locked 50 MB app the result is 100 MB.
        long memory = 0;
        for (AppInfo info : apps) {
            if (!info.locked) {
                memory += info.memory;
            }
        }
        releasableMemory = memory;
    }
}

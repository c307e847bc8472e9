/*
 * Keeps the process-clean state shared across scans: the engine helper, the sorted app list, the
 * kept-app whitelist and the result summary. scanAsync runs either ScanTask, which reads the
 * process list, or ProcessScanTask, which drives the clean SDK. Both paths end in sortPackages,
 * whose result becomes the summary's list, and updateSelection later moves one app between kept
 * and to-stop.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class ProcessClearManager {

    /**
     * Passed to ScanCallback.onScanComplete; its app list is the packageInfos object itself.
     */
    public CleanResult summary;
    /**
     * 进程清理SDK引擎
     */
    public ProcessClearHelper clearHelper;


    public static ProcessClearManager instance;

    public static ProcessClearManager getInstance() {
        if (instance == null) {
            instance = new ProcessClearManager();
        }
        return instance;
    }

    /**
     * A null load result becomes an empty map, so later containsKey, put and remove calls need no
     * null check.
     */
    public ProcessClearManager() {
        summary = new CleanResult();
        selectedPackages = KeepAppStore.load();
        if (null == selectedPackages) {
            selectedPackages = new HashMap<>();
        }
    }

    /**
     * SDK 扫描结束前阻塞扫描线程
     */
    public Semaphore scanLock = new Semaphore(0, true);

    /**
     * Kept apps come first, then apps to stop. The list is copy-on-write, so iterating it while
     * sortPackages clears and refills it never throws ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<AppPackageInfo> packageInfos = new CopyOnWriteArrayList<>();
    public HashMap<String, String> selectedPackages;
    /** Stat values of the last scan: app count and releasable memory. */
    public HashMap<String, String> reportParams;

    /**
     * Entries without a bundle go to the stop list. Whitelisted packages get ui_select false and
     * are kept. When KeepAppStore.shouldRemember() is true, an entry whose ui_select is false,
     * which is Bundle's default when the flag is unset, is kept and added to the whitelist. Any
     * other entry gets ui_select true. Each group is sorted with MemoryUsageComparator.
     */
    public static List sortPackages(ProcessClearManager manager, List list) {
        List normalList = new ArrayList();
        List favoris = new ArrayList();
        if (null != manager.selectedPackages && manager.selectedPackages.size() > 0) {
            for (Object obj : list) {
                AppPackageInfo item = (AppPackageInfo) obj;
                if (item.bundle != null) {
                    if (manager.selectedPackages.containsKey(item.packageName)) {
                        item.bundle.putBoolean("ui_select", false);
                        favoris.add(item);
                    } else {
                        if (KeepAppStore.shouldRemember() && !item.bundle.getBoolean("ui_select")) {
                            if (!manager.selectedPackages.containsKey(item.packageName)) {
                                manager.selectedPackages.put(item.packageName, item.packageName);
                            }
                            favoris.add(item);
                        } else {
                            item.bundle.putBoolean("ui_select", true);
                            normalList.add(item);
                        }
                    }
                } else {
                    normalList.add(item);
                }
            }
        } else {
            for (Object obj : list) {
                AppPackageInfo item = (AppPackageInfo) obj;
                if (item.bundle != null) {
                    if (KeepAppStore.shouldRemember() && !item.bundle.getBoolean("ui_select")) {
                        if (!manager.selectedPackages.containsKey(item.packageName)) {
                            manager.selectedPackages.put(item.packageName, item.packageName);
                        }
                        favoris.add(item);
                    } else {
                        item.bundle.putBoolean("ui_select", true);
                        normalList.add(item);
                    }
                } else {
                    normalList.add(item);
                }
            }
        }

        KeepAppStore.markRemembered();


        Collections.sort(normalList, new MemoryUsageComparator(manager));
        Collections.sort(favoris, new MemoryUsageComparator(manager));

        // The return value is this live field, so anyone holding it sees the next scan's refill.
        manager.packageInfos.clear();
        manager.packageInfos.addAll(favoris);
        manager.packageInfos.addAll(normalList);
        manager.reportParams = buildReportParams(manager.packageInfos);
        return manager.packageInfos;
    }


    /**
     * 扫描进程
     *
     * @param asyncScan 为 true 且权限满足时通过清理SDK扫描，否则读取进程列表
     */
    public void scanAsync(boolean asyncScan, @NonNull ScanCallback scanCallback, ClearCallback clearCallback) {

        // Usage-stats permission is checked only from Android 8.0 on. clearCallback reaches only
        // ProcessScanTask, so the ScanTask path never reports clearing.
        if (!asyncScan || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppContext2.hasUsageStatsPermission(AppContext2.context))) {
            ThreadManager.getInstance().executor.execute(new ScanTask(this, scanCallback));
        } else {
            scanProcess(scanCallback, clearCallback);
        }
    }

    /**
     * Skips scanAsync's permission check; the executor thread stays blocked until the SDK scan
     * finishes.
     */
    public void scanProcess(ScanCallback callback, ClearCallback clearCallback) {
        Logger.debug("ClearProcessHelper","scanProcess",callback);
        ThreadManager.getInstance().executor.execute(new ProcessScanTask(this, callback, clearCallback));
    }

    /**
     * 扫描回调
     */
    public interface ScanCallback {
        /**
         * 开始扫描时回调
         */
        void onScanStart();

        /**
         * Called on the main handler with the engine's running cleanable size each time it finds
         * junk; only the SDK path calls it.
         */
        void onJunkSize(long size);

        /**
         * 扫描完成的时候回调
         *
         * @param summary 扫描结果
         */
        void onScanComplete(CleanResult summary);
    }

    /**
     * Stat values for a sorted scan list: the app count and the memory of the apps to stop.
     */
    public static HashMap<String, String> buildReportParams(List<AppPackageInfo> list) {
        // Example: usedMemory 100, 200 and 300, with only the middle entry's ui_select false,
        // gives app_count 3 and releasable_memory 400; a missing flag or a missing bundle counts
        // as selected.
        long memory = 0;
        for (AppPackageInfo info : list) {
            if (info.bundle == null || info.bundle.getBoolean("ui_select", true)) {
                memory += info.usedMemory;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("app_count", String.valueOf(list.size()));
        params.put("releasable_memory", String.valueOf(memory));
        return params;
    }

    /**
     * The user kept (locked) or released an app of the last scan: the engine's entry follows it
     * (ui_select), and the kept list, which is the process whitelist, is saved.
     */
    public void updateSelection(AppInfo info) {
        // A kept app ends with ui_select false, the same mark that sortPackages gives whitelisted
        // apps.
        for (AppPackageInfo pkg : packageInfos) {
            if (pkg.packageName.equals(info.packageName) && pkg.bundle != null) {
                pkg.bundle.putBoolean("ui_select", !info.locked);
            }
        }
        // A repeated lock or the release of an unknown package changes nothing in the map, but the
        // store is still saved.
        if (info.locked) {
            selectedPackages.put(info.packageName, info.packageName);
        } else {
            selectedPackages.remove(info.packageName);
        }
        KeepAppStore.save(selectedPackages);
    }

    /**
     * Called on the main handler when the SDK engine starts and ends clearing; the process-list
     * scan path never calls it.
     */
    public interface ClearCallback {
        void onClearStart();

        void onClearFinished();
    }
}

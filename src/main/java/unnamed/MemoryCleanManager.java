package unnamed;

import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide memory scan and clean over the clean engine's ProcessClearHelper. Every callback
 * is delivered on the main thread.
 */
public class MemoryCleanManager {
    public static MemoryCleanManager instance;

    /** The helper of the last scan; clearHelper is the same object under the other name. */
    public ProcessClearHelper processClearHelper;
    public ProcessClearHelper clearHelper;
    /** Stat values of the last scan (app count and releasable memory). */
    public HashMap<String, String> reportParams;
    public CleanResult lastResult;

    public static synchronized MemoryCleanManager getInstance() {
        if (instance == null) {
            instance = new MemoryCleanManager();
        }
        return instance;
    }

    public void scan(ScanCallback callback, ScanStateListener stateListener) {
        scanWithMode(true, callback, stateListener);
    }

    /**
     * @param engineScan true scans through the clean engine (running processes and user apps not
     *                   in the stopped state), false reads the running process list only
     */
    public void scanWithMode(boolean engineScan, final ScanCallback callback, final ScanStateListener stateListener) {
        startHelper(engineScan, new ResultListener() {
            @Override
            public void onStart() {
                if (stateListener != null) {
                    stateListener.onScanStart();
                }
            }

            @Override
            public void onMemory(long memory) {
                if (callback != null) {
                    callback.onMemoryUpdate(memory);
                }
            }

            @Override
            public void onResult(CleanResult result) {
                if (callback != null) {
                    callback.onScanResult(result);
                }
                if (stateListener != null) {
                    stateListener.onScanEnd();
                }
            }
        }, null);
    }

    /**
     * Scan for the lock page; cleanCallback hears about a later clear() of the helper.
     */
    public void startScan(final MemoryCleanListener listener, CleanCallback cleanCallback) {
        startHelper(true, new ResultListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onScanStart();
                }
            }

            @Override
            public void onMemory(long memory) {
            }

            @Override
            public void onResult(CleanResult result) {
                if (listener != null) {
                    listener.onScanFinished(result);
                }
            }
        }, cleanCallback);
    }

    public void startHelper(boolean engineScan, final ResultListener listener, final CleanCallback cleanCallback) {
        if (processClearHelper != null) {
            processClearHelper.destroy();
        }
        final ProcessClearHelper helper = new ProcessClearHelper(AppContext2.application);
        helper.runningOnly = !engineScan;
        processClearHelper = helper;
        clearHelper = helper;
        helper.setCallback(new ICallbackScan2() {
            @Override
            public void onStart() {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onProgressUpdate(int scanned, int total) {
            }

            @Override
            public void onFoundJunk(long cleanSize, final long cleanableSize, AppPackageInfo info) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMemory(cleanableSize);
                    }
                });
            }

            @Override
            public void onFinished(int count) {
                final CleanResult result = buildResult(helper);
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }, new ICallbackClear() {
            @Override
            public void onStart() {
                if (cleanCallback != null) {
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            cleanCallback.onCleanStart();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int count, int total, String packageName, int position) {
            }

            @Override
            public void onFinished(int cleaned) {
                if (cleanCallback != null) {
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            cleanCallback.onCleanFinished();
                        }
                    });
                }
            }
        });
        helper.scan();
    }

    /**
     * Turns the helper's scan list into app items; an app the helper will not stop is locked.
     */
    public CleanResult buildResult(ProcessClearHelper helper) {
        PackageManager pm = AppContext2.application.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (AppPackageInfo pkg : helper.getScanResultList()) {
            AppInfo info = new AppInfo();
            info.packageName = pkg.packageName;
            info.name = pkg.appName;
            info.memory = pkg.usedMemory;
            info.locked = !pkg.bundle.getBoolean("ui_select", true);
            try {
                info.icon = pm.getApplicationIcon(pkg.packageName);
            } catch (Throwable e) {
                info.icon = pm.getDefaultActivityIcon();
            }
            apps.add(info);
        }
        CleanResult result = new CleanResult();
        result.setAppList(apps);
        lastResult = result;
        HashMap<String, String> params = new HashMap<>();
        params.put("app_count", String.valueOf(result.getAppCount()));
        params.put("releasable_memory", String.valueOf(result.releasableMemory));
        reportParams = params;
        return result;
    }

    /**
     * Sets whether the helper stops the app of this item (mirrors AppInfo.locked into the
     * helper's ui_select flag).
     */
    public void updateSelection(AppInfo info) {
        ProcessClearHelper helper = processClearHelper;
        if (helper == null) {
            return;
        }
        synchronized (helper.scanResult) {
            for (AppPackageInfo pkg : helper.scanResult) {
                if (pkg.packageName.equals(info.packageName)) {
                    pkg.bundle.putBoolean("ui_select", !info.locked);
                }
            }
        }
    }

    /** Internal bridge from the helper's callbacks. */
    public interface ResultListener {
        void onStart();

        void onMemory(long memory);

        void onResult(CleanResult result);
    }

    public interface ScanCallback {
        void onScanIdle();

        void onScanResult(CleanResult result);

        void onMemoryUpdate(long memory);
    }

    public interface ScanStateListener {
        void onScanStart();

        void onScanEnd();
    }

    public interface MemoryCleanListener {
        void onScanStart();

        void onScanFinished(CleanResult result);
    }

    public interface CleanCallback {
        void onCleanStart();

        void onCleanFinished();
    }
}

/*
 * Runs trash scans through the clean SDK and delivers the results to registered listeners on the
 * main thread. addScanListener registers a listener and, unless a scan is already running,
 * rebuilds the ClearHelper on a worker thread and starts a scan. ScanCallback and ClearCallback
 * receive the SDK events and post them to the scan and clear listeners. The scanning flag, set
 * when a scan starts and cleared once the SDK reports all tasks ended, decides whether a new
 * listener starts a scan or joins the one in progress.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanManager {
    public static ScanManager sInstance;
    public ClearHelper clearHelper;
    /**
     * Set in addScanListener, and cleared only in the main-thread post that follows onAllTaskEnd.
     */
    public boolean scanning = false;
    /**
     * Listeners that arrive during a running scan are queued in pendingListeners only while this
     * is true.
     */
    public boolean pendingScan = false;
    /**
     * Copy-on-write lists let the main thread iterate a snapshot while listeners are added or
     * removed, including from inside a callback.
     */
    public CopyOnWriteArrayList<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ClearListener> clearListeners = new CopyOnWriteArrayList<>();
    /**
     * Replayed through addScanListener only after a scan ends as canceled.
     */
    public ArrayList<ScanListener> pendingListeners = new ArrayList<>();
    /**
     * These same two callback instances are registered on every new ClearHelper, so their state
     * carries across scans.
     */
    public IClear.ICallbackScan scanCallback = new ScanCallback();
    public IClear.ICallbackClear clearCallback = new ClearCallback();

    public interface ClearListener {
        void onClearFinished(boolean z);
    }

    public interface ScanListener {
        void onJunkFound(long j, long j2);

        void onScanFinished(boolean z, ScanResult scanResult);

        void onScanProgress(int i, int i2);

        void onScanStarted();
    }

    public static ScanManager getInstance() {
        if (sInstance == null) {
            synchronized (ScanManager.class) {
                if (sInstance == null) {
                    sInstance = new ScanManager();
                }
            }
        }
        return sInstance;
    }

    public void addScanListener(ScanListener scanListener) {
        Logger.debug("be0", "scan", scanListener);
        // A listener already present, by equals, is not added a second time.
        if (!this.scanListeners.contains(scanListener)) {
            this.scanListeners.add(scanListener);
        }
        // A listener added while a scan runs is not given a new scan and simply receives the
        // remaining events of the current one.
        if (!this.scanning) {
            this.scanning = true;
            ThreadManager.getInstance().executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // onScanStarted is posted to the main handler so that every listener callback
                    // arrives on the main thread.
                    ThreadManager.getInstance().mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            Iterator it = ScanManager.this.scanListeners.iterator();
                            while (it.hasNext()) {
                                ((ScanListener) it.next()).onScanStarted();
                            }
                        }
                    });
                    ScanManager scanManager = ScanManager.this;
                    // The previous helper is unregistered and destroyed first, so an old instance
                    // can no longer reach the shared callbacks.
                    if (scanManager.clearHelper != null) {
                        scanManager.clearHelper.unregisterCallback(ScanManager.this.scanCallback, ScanManager.this.clearCallback);
                        ScanManager.this.clearHelper.destroy("be0");
                        ScanManager.this.clearHelper = null;
                    }
                    ClearSdk.init();
                    ScanManager scanManager2 = ScanManager.this;
                    scanManager2.clearHelper = ClearHelper.create(AppContext2.context, "be0");
                    // Callbacks are registered with the main handler, and only after that does the
                    // scan start, so onStart and the other events reach them.
                    ScanManager.this.clearHelper.registerCallback(ScanManager.this.scanCallback, ScanManager.this.clearCallback, ThreadManager.getInstance().mainHandler);
                    ScanManager.this.clearHelper.scan();
                }
            });
        } else if (this.pendingScan) {
            this.pendingListeners.add(scanListener);
        }
    }

    public class ScanCallback implements IClear.ICallbackScan {
        public boolean canceled = false;

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onProgressUpdate(final int i, final int i2, String str) {
            ThreadManager.getInstance().mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Iterator it = ScanManager.this.scanListeners.iterator();
                    while (it.hasNext()) {
                        ((ScanListener) it.next()).onScanProgress(((i * 70) / i2) + 30, 100);
                    }
                }
            });
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onStart() {
            Logger.debug("be0", "onStart scan");
            // The canceled state from the previous scan is cleared when a new scan starts.
            this.canceled = false;
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onSingleTaskEnd(int i, long j, long j2) {
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onAllTaskEnd(final boolean z) {
            Logger.debug("be0", "onAllTaskEnd scan trash isCanceled:" + z);
            // Stored here so the runnable posted below can read it.
            this.canceled = z;
            final ArrayList<TrashCategory> arrayList = new ArrayList<>();
            if (ScanManager.this.clearHelper != null) {
                // The categories are gathered into a new list on the SDK's thread before posting,
                // and getResultInfo condenses the same categories into the summary that setResult
                // receives.
                arrayList.addAll(ScanManager.this.clearHelper.getCategoryList());
            }
            final ScanResult scanResult = new ScanResult();
            ClearHelper clearHelper = ScanManager.this.clearHelper;
            scanResult.setResult(clearHelper != null ? TrashClearUtils.getResultInfo(clearHelper.getCategoryList()) : null, arrayList);
            ThreadManager.getInstance().mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The flags are cleared before listeners run, so a listener that calls
                    // addScanListener from onScanFinished starts a fresh scan.
                    ScanManager.this.scanning = false;
                    ScanManager.this.pendingScan = false;
                    Iterator it = ScanManager.this.scanListeners.iterator();
                    while (it.hasNext()) {
                        ScanListener scanListener = (ScanListener) it.next();
                        Logger.debug("be0", "onScanFinished", scanListener, ScanManager.this.scanListeners);
                        scanListener.onScanFinished(z, scanResult);
                        // After a canceled scan the queued listeners are re-added, and the first
                        // of them starts a new scan. Clearing the queue afterwards makes this
                        // happen at most once, and it happens only if at least one scan listener
                        // is registered.
                        if (ScanCallback.this.canceled && ScanManager.this.pendingListeners.size() > 0) {
                            Iterator it2 = ScanManager.this.pendingListeners.iterator();
                            while (it2.hasNext()) {
                                ScanManager.this.addScanListener((ScanListener) it2.next());
                            }
                            ScanManager.this.pendingListeners.clear();
                        }
                    }
                }
            });
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onFoundJunk(int i, long j, long j2, TrashInfo trashInfo) {
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackScan
        public void onFoundJunk(final long j, final long j2, final TrashInfo trashInfo) {
            Logger.info("be0", "onFoundJunk ***111*** totalSize " + FormatUtils.formatTrashSize(j) + " 可清理：" + FormatUtils.formatTrashSize(j2) + " junkInfo:" + trashInfo);
            // Both sizes are passed on to the listeners unchanged, on the main thread.
            ThreadManager.getInstance().mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Iterator it = ScanManager.this.scanListeners.iterator();
                    while (it.hasNext()) {
                        ((ScanListener) it.next()).onJunkFound(j, j2);
                    }
                }
            });
        }
    }

    /**
     * Only onFinish reaches the clear listeners, posted to the main thread, while start and
     * progress are only logged.
     */
    public class ClearCallback implements IClear.ICallbackClear {
        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackClear
        public void onStart() {
            Logger.debug("be0", "onStart clear");
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackClear
        public void onFinish(final boolean z) {
            Logger.debug("be0", "onFinish clear");
            ThreadManager.getInstance().mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Iterator it = ScanManager.this.clearListeners.iterator();
                    while (it.hasNext()) {
                        ClearListener clearListener = (ClearListener) it.next();
                        Logger.debug("be0", "onClearFinished", Boolean.valueOf(z));
                        clearListener.onClearFinished(z);
                    }
                }
            });
        }

        @Override // com.qihoo.cleandroid.sdk.i.IClear.ICallbackClear
        public void onProgressUpdate(int i, int i2, TrashInfo trashInfo) {
            Logger.debug("be0", "onProgressUpdate clear progress progress:" + i + " max:" + i2 + " " + trashInfo);
        }
    }

    public void removeScanListener(ScanListener scanListener) {
        // A null listener is ignored, and removing a listener does not stop a scan that is already
        // running.
        if (scanListener != null) {
            this.scanListeners.remove(scanListener);
        }
    }
}

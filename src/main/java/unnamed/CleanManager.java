/*
 * Runs the one-key clean from a shortcut. It starts a process scan, and when the scan completes it
 * keeps every package listed in entries running. It does so by clearing the engine's selection
 * flag on those packages and locking the matching app items. It then recounts the result and asks
 * the engine's helper to stop the rest. The listener hears the start of the scan and then the time
 * and number of apps counted as stopped; the optional clean callback is passed through to the
 * manager.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.HashMap;

/**
 * One-key clean of the desktop shortcut: scans the running apps through ProcessClearManager,
 * stops every one that is neither locked nor in entries (packages never to stop) and reports how
 * many it stopped.
 */
public class CleanManager {
    private static final CleanManager INSTANCE = new CleanManager();

    /** Packages the one-key clean leaves running, as package name to package name. */
    public final HashMap<String, String> entries = new HashMap<>();

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    /** Told when the clean starts and how it ended. */
    public interface ResultListener {
        /**
         * @param time when the stop was started (ms since the epoch)
         * @param code the number of apps being stopped
         */
        void onResult(long time, int code);

        void onStart();
    }

    /**
     * Scans, then stops the apps found; cleanCallback (may be null) hears when stopping starts
     * and ends. Callbacks run on the main thread.
     */
    public void scan(final ResultListener listener, ProcessClearManager.ClearCallback cleanCallback) {
        final ProcessClearManager manager = ProcessClearManager.getInstance();
        manager.scanProcess(new ProcessClearManager.ScanCallback() {
            @Override
            public void onScanStart() {
                listener.onStart();
            }

            @Override
            public void onJunkSize(long size) {
            }

            @Override
            public void onScanComplete(CleanResult result) {
                // The apps in entries are left running for this clean only (not saved as kept).
                for (AppPackageInfo pkg : manager.packageInfos) {
                    // Clearing ui_select on the engine's own entries is what keeps the engine from
                    // stopping them; entries without a bundle cannot be excluded this way.
                    if (entries.containsKey(pkg.packageName) && pkg.bundle != null) {
                        pkg.bundle.putBoolean("ui_select", false);
                    }
                }
                for (AppInfo info : result.apps) {
                    if (entries.containsKey(info.packageName)) {
                        // Locking the matching items keeps them out of both the count and the
                        // releasable memory.
                        info.locked = true;
                    }
                }
                // Recomputes releasable memory now that the lock flags changed.
                result.refresh();
                int count = result.getSelectedCount();
                ProcessClearHelper helper = manager.clearHelper;
                // With no helper the listener still gets the count, although nothing was asked to
                // stop.
                if (helper != null && count > 0) {
                    helper.clear();
                }
                listener.onResult(System.currentTimeMillis(), count);
            }
        }, cleanCallback);
    }
}

/*
 * A static volatile flag set by the cooling page is shared by all presenters, while each presenter
 * keeps its own waiting flag. The expected order is checkCooling before a scan, then refresh from
 * a later call. A refresh while cooling still runs does nothing and leaves waiting set.
 * handleAction serves user taps and never changes waiting.
 */
package unnamed;

import android.app.Activity;

/**
 * Gate between CPU cooling and memory boost: while a cooling run is stopping apps
 * (coolingRunning), a memory scan waits and starts on the next refresh after the cooling ended.
 */
public class CoolingPresenter {
    /** Set by the cooling page while it stops hot apps. */
    public static volatile boolean coolingRunning;

    public Activity activity;
    public Callback callback;
    /** When true, checkCooling tells the callback to show its cooling dialog. */
    public boolean autoRequest = true;
    /** A scan is waiting for the cooling run to end. */
    public boolean waiting;

    public CoolingPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when a cooling run is in progress; the scan then waits for refresh().
     */
    public boolean checkCooling() {
        // waiting is overwritten on each check, so a check made after cooling has ended clears a
        // scan that was left waiting earlier.
        waiting = coolingRunning;
        if (waiting && autoRequest && callback != null) {
            callback.showCoolingDialog();
        }
        return waiting;
    }

    /**
     * Starts the waiting scan once the cooling run has ended.
     */
    public void refresh() {
        // Both conditions are needed: without waiting, a refresh would start scans nobody asked
        // for; without !coolingRunning, it would start one mid-cooling.
        if (waiting && !coolingRunning) {
            // Cleared before the callback runs, so a second refresh does not start a second scan.
            waiting = false;
            if (callback != null) {
                callback.startScan();
            }
        }
    }

    /**
     * Handles a user action while cooling runs (shows the cooling dialog); false when there is
     * nothing to handle.
     */
    public boolean handleAction() {
        if (coolingRunning) {
            if (callback != null) {
                callback.showCoolingDialog();
            }
            return true;
        }
        return false;
    }

    public interface Callback {
        default void startScan() {
        }

        default void showCoolingDialog() {
        }
    }
}

/*
 * Debounces taps with one process-wide timestamp shared by every caller, so an accepted tap on one
 * screen blocks taps on any other screen for 500 ms.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after the previous one.
 */
public class ClickGuard {
    public static final long MIN_INTERVAL_MS = 500L;
    public static long lastClickTime;

    /**
     * True when the previous accepted tap was less than 500 ms ago; otherwise this tap is
     * accepted and remembered.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts on through deep sleep and ignores wall-clock changes, so a user
        // clock edit cannot shift the gap.
        long now = SystemClock.elapsedRealtime();
        // A stored 0 means no tap yet, so the first tap is always accepted; e.g. taps at 1000 and
        // 1300 ms: the second is dropped and 1000 stays stored.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Same as isFastClick(): true when this tap comes too soon and is to be dropped. */
    public static boolean isBlocked() {
        return isFastClick();
    }
}

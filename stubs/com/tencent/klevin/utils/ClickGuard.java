// Stand-in for the Klevin ad SDK (ClickGuard): drops repeated taps.
package com.tencent.klevin.utils;

import android.os.SystemClock;

/** Tells a tap that follows the previous one too closely. */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -1;

    private ClickGuard() {
    }

    /** True when the last accepted tap was less than 500 ms ago; otherwise records this tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

// Stand-in for the FS hot-fix library (FSxCrashUtil, starts the native crash catcher): the native library is absent, so nothing starts.
package com.milavia.fix.utils;

import android.content.Context;

/** Starts crash capture. */
public final class FSxCrashUtil {
    private FSxCrashUtil() {
    }

    public static void initXCrash(Context context) {
    }
}

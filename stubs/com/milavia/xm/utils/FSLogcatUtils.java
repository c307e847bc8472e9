// Stand-in for the FS ad SDK (FSLogcatUtils, its logger): writes to logcat.
package com.milavia.xm.utils;

import android.util.Log;

/** The SDK's logger. */
public final class FSLogcatUtils {
    private FSLogcatUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

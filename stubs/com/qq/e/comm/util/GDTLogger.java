// Stand-in for the GDT ad SDK (GDTLogger, its logger): writes to logcat.
package com.qq.e.comm.util;

import android.util.Log;

/** The SDK's logger. */
public final class GDTLogger {
    private static final String TAG = "gdt_ad_mob";

    private GDTLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

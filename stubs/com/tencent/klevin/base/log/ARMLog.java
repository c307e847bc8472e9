// Stand-in for the Klevin ad SDK (ARMLog, its logger): writes to android.util.Log.
package com.tencent.klevin.base.log;

import android.util.Log;

/** The SDK logger. */
public final class ARMLog {

    private ARMLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** A status line, logged at info level. */
    public static void s(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

// Stand-in for Alibaba's network library (ALog, its logger): writes to logcat.
package anet.channel.util;

import android.util.Log;

import java.util.Arrays;

/** The library's logger; seq names the request. */
public final class ALog {
    private ALog() {
    }

    public static void i(String tag, String msg, String seq, Object... kvs) {
        Log.i(tag, "[seq:" + seq + "] " + msg + (kvs.length == 0 ? "" : " " + Arrays.toString(kvs)));
    }

    public static void e(String tag, String msg, String seq, Throwable tr, Object... kvs) {
        Log.e(tag, "[seq:" + seq + "] " + msg + (kvs.length == 0 ? "" : " " + Arrays.toString(kvs)), tr);
    }
}

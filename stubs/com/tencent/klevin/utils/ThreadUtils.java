// Stand-in for the Klevin ad SDK (ThreadUtils): posts work to the main thread.
package com.tencent.klevin.utils;

import android.os.Handler;
import android.os.Looper;

/** Main-thread posting. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable task) {
        mainHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }
}

/*
 * Gathers threading helpers around one handler on the main looper and the executor from
 * ExecutorHolder. post, postNow and removeCallbacks all share that handler, while execute and both
 * runInBackground overloads submit to the executor, and runOnMainThread defers to
 * MainThreadRunner.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler and the background pool that screens hand their work to.
 */
public class MainThread2 {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs at once on the main thread, else at the front of the main queue. */
    public static void postNow(Runnable runnable) {
        // On the main thread the runnable runs synchronously before postNow returns; from any
        // other thread it is queued ahead of every pending main-thread message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * Cancels only pending posts of this exact Runnable instance on the shared handler; a runnable
     * that postNow already ran inline cannot be recalled.
     */
    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MainThreadRunner.runOnMainThread(runnable, false);
    }

    public static void execute(Runnable runnable) {
        ExecutorHolder.getExecutor().execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /**
     * The flag is ignored, so both overloads submit to the same executor.
     */
    public static void runInBackground(Runnable runnable, boolean background) {
        execute(runnable);
    }
}

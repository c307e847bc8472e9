/*
 * A singleton that captures the shared executor and main handler once, when the class initialises;
 * later reassignment of those sources is not seen through these fields.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

/**
 * The background pool and the main-thread handler the clean engines post to; they are the app's
 * shared ones (ExecutorHolder, MainThread2).
 */
public class ThreadManager {
    public static final ThreadManager INSTANCE = new ThreadManager();

    public final ExecutorService executor = ExecutorHolder.getExecutor();
    public final Handler mainHandler = MainThread2.handler;

    public static ThreadManager getInstance() {
        return INSTANCE;
    }
}

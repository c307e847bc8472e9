// Stand-in for the FS ad SDK (FSExecutor, its background thread pool): a small thread pool.
package com.obrilor.video.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/** Runs SDK work off the main thread. */
public final class FSExecutor {
    private static final FSExecutor INSTANCE = new FSExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fs-executor");
            t.setDaemon(true);
            return t;
        }
    });

    private FSExecutor() {
    }

    public static FSExecutor getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }
}

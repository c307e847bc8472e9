/*
 * Holds one lazily created cached thread pool shared by all callers; double-checked locking on the
 * volatile field keeps concurrent first calls from creating two pools.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    public volatile static ExecutorService executor;

    /** The app's shared background pool, made on first use. */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }
}

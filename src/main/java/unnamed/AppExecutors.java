/*
 * Holds the one background executor, taken from ExecutorHolder when this class first loads.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors for work that must leave the main thread: {@link #BACKUP} is the app's shared background pool.
 */
public class AppExecutors {
    public static final Executor BACKUP = ExecutorHolder.getExecutor();
}

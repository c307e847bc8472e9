/*
 * Builds single-thread scheduled executors and, when purging is on, registers them so a shared
 * background executor can periodically purge cancelled tasks from them. The purge switch and
 * period are read once from system properties in the static initializer, which also starts the
 * purge executor. createExecutor then adds each new pool to the shared map that PurgeTask walks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates ScheduledExecutorServices and periodically purges their cancelled tasks.
 */
public final class SchedulerPoolFactory {

    /** The system parameter to purge the cancelled tasks. */
    static final String PURGE_ENABLED_KEY = "rx2.purge-enabled";

    /** The system parameter to purge period in seconds. */
    static final String PURGE_PERIOD_SECONDS_KEY = "rx2.purge-period-seconds";
    /** Indicates the cancelled tasks should be periodically purged. */
    public static final boolean PURGE_ENABLED;
    /** The periodic purge frequency in seconds. */
    public static final int PURGE_PERIOD_SECONDS;

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            // Iterates a snapshot copy so entries can be removed from the live map inside the
            // loop.
            for (ScheduledThreadPoolExecutor e : new ArrayList<ScheduledThreadPoolExecutor>(scheduledExecutors.keySet())) {
                if (e.isShutdown()) {
                    // Shut-down pools are dropped rather than purged, so the map stops keeping
                    // them reachable.
                    scheduledExecutors.remove(e);
                } else {
                    e.purge();
                }
            }
        }
    }

    public static final AtomicReference<ScheduledExecutorService> purgeExecutor = new AtomicReference<ScheduledExecutorService>();

    /**
     * Used as a concurrent set; the value stored is the executor itself.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> scheduledExecutors = new ConcurrentHashMap<ScheduledThreadPoolExecutor, Object>();

    static {
        boolean purge = true;
        int purgePeriod = 1;
        ScheduledExecutorService purgeExec = null;

        Properties properties = System.getProperties();
        if (properties.containsKey(PURGE_ENABLED_KEY)) {
            purge = Boolean.parseBoolean(properties.getProperty(PURGE_ENABLED_KEY));
        }
        // The period is parsed only when purging is on; a non-numeric value such as "abc" falls
        // back to 1 second.
        if (purge && properties.containsKey(PURGE_PERIOD_SECONDS_KEY)) {
            try {
                purgePeriod = Integer.parseInt(properties.getProperty(PURGE_PERIOD_SECONDS_KEY));
            } catch (NumberFormatException ex) {
                purgePeriod = 1;
            }
        }

        PURGE_ENABLED = purge;
        PURGE_PERIOD_SECONDS = purgePeriod;
        if (purge) {
            // Compare-and-set loop: a pool is created, installed only if the slot is still empty,
            // and shut down if another one got there first.
            for (;;) {
                ScheduledExecutorService exec = purgeExecutor.get();
                if (exec != null) {
                    break;
                }
                purgeExec = Executors.newScheduledThreadPool(1, new RxThreadFactory("RxSchedulerPurge"));
                if (purgeExecutor.compareAndSet(exec, purgeExec)) {
                    PurgeTask task = new PurgeTask();
                    // The first purge comes after one period; with 5, purges run at 5, 10 and 15
                    // seconds. A period of 0 or less makes scheduleAtFixedRate throw
                    // IllegalArgumentException during class initialization.
                    purgeExec.scheduleAtFixedRate(task, PURGE_PERIOD_SECONDS, PURGE_PERIOD_SECONDS, TimeUnit.SECONDS);
                    break;
                } else {
                    purgeExec.shutdownNow();
                }
            }
        }
    }

    /**
     * Creates and returns a new ScheduledExecutorService with purging
     * possibility.
     *
     * @param threadFactory the factory that creates the necessary thread
     * @return the ScheduledExecutorService instance
     */
    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, threadFactory);
        // A pool is registered only while purging is enabled; otherwise it is returned without
        // being tracked.
        if (PURGE_ENABLED && exec instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) exec;
            scheduledExecutors.put(e, exec);
        }
        return exec;
    }
}

// Stand-in for Alibaba's network library (ThreadPoolExecutorFactory, its thread pools): a scheduled pool of daemon threads.
package anet.channel.thread;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** The library's thread pools. */
public final class ThreadPoolExecutorFactory {
    private static final ScheduledExecutorService SCHEDULER = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "anet-scheduler");
            t.setDaemon(true);
            return t;
        }
    });

    private ThreadPoolExecutorFactory() {
    }

    public static Future<?> submitScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return SCHEDULER.schedule(task, delay, unit);
    }
}

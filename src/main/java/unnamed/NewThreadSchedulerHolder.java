/*
 * Scheduler whose workers all share one named thread factory, built once with a configurable
 * priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadSchedulerHolder extends Scheduler {

    public final ThreadFactory  threadFactory;

    public static final NamedThreadFactory DEFAULT_FACTORY;

    static {
        // The system property is clamped to 1..10: 15 becomes 10 and 0 becomes 1, while missing or
        // unparsable values give 5.
        int defaultThreadPriority = Math.max(Thread.MIN_PRIORITY,
                Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        DEFAULT_FACTORY = new NamedThreadFactory("RxNewThreadScheduler", defaultThreadPriority);
    }

    public NewThreadSchedulerHolder() {
        this.threadFactory = DEFAULT_FACTORY;
    }

    @Override
    public Worker createWorker() {
        return new ExecutorWorker(threadFactory);
    }
}

/*
 * Runs Runnables on one ScheduledExecutorService that each instance creates in its constructor,
 * using a thread factory whose priority comes from a system property. Direct calls submit
 * one-shot, delayed or fixed-rate tasks and return a handle that holds their Future. Workers from
 * createWorker share that executor and also record their tasks, so that disposing a worker
 * disposes all of them. Rejected submissions are reported to ErrorPlugins and return
 * EmptyDisposable instead of throwing.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that runs its tasks on one shared ScheduledExecutorService.
 */
public final class SingleThreadScheduler extends Scheduler {
    public final AtomicReference<ScheduledExecutorService> executor;
    public static final ScheduledExecutorService shutdownExecutor;

    /** The name of the system property for setting the thread priority for this Scheduler. */
    private static final String KEY_SINGLE_PRIORITY = "rx2.single-priority";

    public static final NamedThreadFactory singleThreadFactory;

    static {
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();

        // The property defaults to NORM_PRIORITY and is clamped into MIN_PRIORITY..MAX_PRIORITY,
        // so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger(KEY_SINGLE_PRIORITY, Thread.NORM_PRIORITY)));

        singleThreadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    public SingleThreadScheduler() {
        executor = new AtomicReference<ScheduledExecutorService>();
        executor.lazySet(SchedulerPoolFactory.createExecutor(singleThreadFactory));
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Every worker shares this executor, so disposing a worker never stops tasks scheduled
        // elsewhere.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDelayed(final Runnable run, final long delay, final TimeUnit unit) {
        ObjectHelper.checkNotNull(run, "run is null");

        ThreadTrackingFutureTask task = new ThreadTrackingFutureTask(run);

        try {
            // A zero or negative delay, such as 0 or -5, runs the task as soon as possible through
            // submit.
            final Future<?> future = delay <= 0 ? executor.get().submit(task) : executor.get().schedule(task, delay, unit);
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ex) {
            ErrorPlugins.report(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Disposable schedulePeriodically(Runnable run, final long initialDelay, final long period, final TimeUnit unit) {
        ObjectHelper.checkNotNull(run, "run is null");

        // scheduleAtFixedRate throws IllegalArgumentException for a non-positive period, so such a
        // call becomes a single run.
        if (period <= 0L) {
            ScheduledExecutorService executor = this.executor.get();
            ScheduledTask task = new ScheduledTask(run, executor);

            try {
                Future<?> f = initialDelay <= 0L ? executor.submit(task) : executor.schedule(task, initialDelay, unit);
                task.setFuture (f);
                return task;
            } catch (RejectedExecutionException ex) {
                ErrorPlugins.report(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        PeriodicTask periodicTask = new PeriodicTask(run);

        try {
            // Runs at initialDelay, then every period after it: a delay of 1 and a period of 2
            // seconds give runs at 1, 3 and 5 s.
            Future<?> f = this.executor.get().scheduleAtFixedRate(periodicTask, initialDelay, period, unit);
            periodicTask.setFuture(f);
            return periodicTask;
        } catch (RejectedExecutionException ex) {
            ErrorPlugins.report(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    public static final class SingleWorker extends Scheduler.Worker {
        public final ScheduledExecutorService executor;
        public final CompositeDisposable tasks;
        public volatile boolean disposed;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable scheduleDelayed(final Runnable run, final long delay, final TimeUnit unit) {
            // This is checked before the null check, so a disposed worker ignores even a null run.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ObjectHelper.checkNotNull(run, "run is null");

            SchedulerTask task = new SchedulerTask(run, tasks);
            // Added before submission, so dispose can reach the task even while it runs.
            this.tasks.add(task);

            try {
                Future<?> f = delay <= 0 ? executor.submit((Callable) task) : executor.schedule((Callable) task, delay, unit);
                task.setFuture(f);
                return task;
            } catch (RejectedExecutionException ex) {
                // One rejection disposes the whole worker, so every later call returns
                // EmptyDisposable.
                dispose();
                ErrorPlugins.report(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            // The flag makes repeated dispose calls no-ops.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }
}

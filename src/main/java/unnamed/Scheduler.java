/*
 * Schedules Runnables on Workers created per call. A one-shot task is wrapped in
 * ScheduledRunnable, which disposes its worker after the single run. A periodic task is wrapped in
 * DisposeOnceRunnable, which skips runs after disposal and disposes the worker on failure.
 * Worker.schedulePeriodically chains PeriodicTask, which reschedules itself after every run. It
 * computes each tick from a fixed start time and resets that start when the wall clock jumps
 * beyond DRIFT_TOLERANCE_NANOS. Disposal flows through a SequentialDisposable that each reschedule
 * updates.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    /**
     * Read once at class load from the system property rx2.scheduler.drift-tolerance, given in
     * minutes (default 15) and converted to nanoseconds.
     */
    public static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue());

    public abstract Worker createWorker();

    /**
     * Zero delay: the task runs as soon as the new worker allows.
     */
    public Disposable schedule2(Runnable run) {
        return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        // Each call gets its own worker, and ScheduledRunnable disposes it after the one run, so
        // no worker is shared between calls.
        Worker w = createWorker();
        ObjectHelper.requireNonNull(run, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(run, w);
        w.scheduleDelayed(task, delay, unit);
        return task;
    }

    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Worker w = createWorker();
        ObjectHelper.requireNonNull(run, "run is null");
        DisposeOnceRunnable decoratedRun = new DisposeOnceRunnable(run, w);
        Disposable d = w.schedulePeriodically(decoratedRun, initialDelay, period, unit);
        // A worker that refuses the work returns EmptyDisposable.INSTANCE, and that instance is
        // passed straight back. Otherwise the returned wrapper's dispose marks it and disposes the
        // worker.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }
        return decoratedRun;
    }

    public static final class ScheduledRunnable implements Disposable, Runnable {
        public final Runnable delegate;
        public final Worker worker;
        /**
         * Thread currently running delegate, or null. It lets dispose tell a self-dispose from one
         * made by another thread.
         */
        public Thread runner;

        public ScheduledRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public boolean isDisposed() {
            return this.worker.isDisposed();
        }

        @Override
        public void dispose() {
            // Any call from another thread, or with a worker that is not an ExecutorWorker,
            // disposes the whole worker.
            if (this.runner != Thread.currentThread() || !(this.worker instanceof ExecutorWorker)) {
                this.worker.dispose();
            } else {
                // disposing from the running thread only shuts the executor down gracefully
                ExecutorWorker executorWorker = (ExecutorWorker) this.worker;
                if (!executorWorker.disposed) {
                    executorWorker.disposed = true;
                    executorWorker.executor.shutdown();
                }
            }
        }

        @Override
        public void run() {
            // The runner is recorded before delegate runs, so a dispose from inside delegate takes
            // the executor-shutdown path. The finally disposes the worker after the one run even
            // if delegate throws.
            this.runner = Thread.currentThread();
            try {
                this.delegate.run();
            } finally {
                dispose();
                this.runner = null;
            }
        }
    }

    public static final class DisposeOnceRunnable implements Disposable, Runnable {
        public final Runnable delegate;
        public volatile boolean disposed;
        public final Worker worker;

        public DisposeOnceRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            // The flag is set before the worker is disposed, so an already queued run sees it and
            // skips delegate.
            this.disposed = true;
            this.worker.dispose();
        }

        @Override
        public void run() {
            if (!this.disposed) {
                try {
                    this.delegate.run();
                } catch (Throwable th) {
                    // Fatal errors propagate at once. Any other failure disposes the worker, which
                    // ends further periods, and is then rethrown through
                    // ExceptionHelper.wrapOrThrow.
                    Exceptions.throwIfFatal(th);
                    this.worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(th);
                }
            }
        }
    }

    public static abstract class Worker implements Disposable {
        public abstract Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit);

        public Disposable scheduleDelayed(Runnable run) {
            return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
        }

        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            SequentialDisposable first = new SequentialDisposable();
            // first will hold the initial delay's disposable. sd starts out holding first and is
            // replaced by PeriodicTask on each reschedule, so disposing sd cancels whichever run
            // is pending.
            SequentialDisposable sd = new SequentialDisposable(first);
            ObjectHelper.requireNonNull(run, "run is null");
            long periodInNanoseconds = unit.toNanos(period);
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            // startTime is the absolute time of the first run, now plus initialDelay, in
            // nanoseconds. Later ticks are counted from it rather than from each run's end, so run
            // time does not pile up.
            Disposable d = scheduleDelayed(new PeriodicTask(unit.toNanos(initialDelay) + firstNowNanoseconds, run, firstNowNanoseconds, sd, periodInNanoseconds), initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }
            DisposableHelper.replace(first, d);
            return sd;
        }

        /**
         * Based on the wall clock, so a changed system time appears to PeriodicTask as drift.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public final class PeriodicTask implements Runnable {
            public long count;
            public final Runnable delegate;
            public final SequentialDisposable sequential;
            public final long periodNanos;
            public long lastTime;
            public long startTime;

            public PeriodicTask(long firstStartInNanoseconds, Runnable decoratedRun, long firstNowNanoseconds, SequentialDisposable sequential, long periodInNanoseconds) {
                this.delegate = decoratedRun;
                this.sequential = sequential;
                this.periodNanos = periodInNanoseconds;
                this.lastTime = firstNowNanoseconds;
                this.startTime = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                long nextTick;
                this.delegate.run();
                if (!this.sequential.isDisposed()) {
                    long nowNanoseconds = Worker.this.now(TimeUnit.NANOSECONDS);
                    // A run is on schedule when now is at most the tolerance earlier than lastTime
                    // and less than lastTime + period + tolerance. For example, with period 1 s,
                    // startTime 10 s and count 2, count becomes 3 and nextTick is 13 s.
                    if (nowNanoseconds + Scheduler.DRIFT_TOLERANCE_NANOS >= this.lastTime && nowNanoseconds < this.lastTime + this.periodNanos + Scheduler.DRIFT_TOLERANCE_NANOS) {
                        nextTick = (++this.count) * this.periodNanos + this.startTime;
                    } else {
                        // clock drifted too far: restart the schedule from now
                        nextTick = nowNanoseconds + this.periodNanos;
                        // startTime is shifted so that count*period + startTime still equals
                        // nextTick, keeping later on-schedule ticks aligned. For example, with now
                        // 100 s and period 1 s, count becomes 4, nextTick is 101 s and startTime
                        // is 97 s.
                        this.startTime = nextTick - this.periodNanos * (++this.count);
                    }
                    this.lastTime = nowNanoseconds;
                    SequentialDisposable sequentialDisposable = this.sequential;
                    // The delay is relative to now. Storing the new disposable in sequential keeps
                    // a dispose of sd effective for the next run, and the isDisposed check above
                    // stops rescheduling after disposal.
                    DisposableHelper.replace(sequentialDisposable, Worker.this.scheduleDelayed(this, nextTick - nowNanoseconds, TimeUnit.NANOSECONDS));
                }
            }
        }
    }
}

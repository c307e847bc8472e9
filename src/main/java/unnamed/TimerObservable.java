/*
 * Periodic counter source. Each subscriber gets an IntervalObserver, which the scheduler runs
 * after initialDelay and then every period to emit 0, 1, 2 and so on. The IntervalObserver's own
 * AtomicLong value holds outstanding demand. A tick with no demand sends
 * MissingBackpressureException and disposes the timer. Cancelling disposes the scheduled resource,
 * and each tick checks for that first.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Source<Long> {

    public final long initialDelay;
    public final long period;
    public final TimeUnit timeUnit;
    public final Scheduler scheduler;

    public TimerObservable(long initialDelay, long period, TimeUnit timeUnit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer2<? super Long> observer) {
        IntervalObserver is = new IntervalObserver(observer);
        // onSubscribe comes before scheduling, so the observer can request or cancel before the
        // first tick.
        observer.onSubscribe(is);

        Scheduler scheduler = this.scheduler;

        // A trampoline scheduler runs ticks on this thread inside the scheduling call. The worker
        // is stored first so that a cancel from onNext can stop the loop.
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker w = scheduler.createWorker();

            DisposableHelper.setOnce(is.resource, w);

            w.schedulePeriodically(is, initialDelay, period, timeUnit);
        } else {
            Disposable d = scheduler.schedulePeriodically(is, initialDelay, period, timeUnit);
            // setOnce keeps the first value; if a cancel already stored DISPOSED, the new
            // disposable is disposed instead.
            DisposableHelper.setOnce(is.resource, d);
        }
    }

    public static final class IntervalObserver
            extends AtomicLong
            implements Subscription, Runnable {

        public static final long serialVersionUID = -2809475196591179431L;

        public final Observer2<? super Long> downstream;

        /**
         * Next value to emit, read and advanced only in run.
         */
        public long count;

        public final AtomicReference<Disposable> resource = new AtomicReference<Disposable>();

        public IntervalObserver(Observer2<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose(resource);
        }

        @Override
        public void request(long n) {
            // A non-positive n is rejected. Valid requests add to demand, capped at Long.MAX_VALUE
            // instead of overflowing.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void run() {
            if (resource.get() != DisposableHelper.DISPOSED) {
                // Example: after request(2), two ticks emit 0 and 1 and bring demand to 0. The
                // third tick fails with "Can't deliver value 2" and disposes the timer.
                if (get() != 0L) {
                    downstream.onNext(count++);
                    // Lowers demand by one; a demand of Long.MAX_VALUE stays unbounded.
                    BackpressureHelper.produced(this, 1);
                } else {
                    downstream.onError(new MissingBackpressureException("Can't deliver value " + count + " due to lack of requests"));
                    DisposableHelper.dispose(resource);
                }
            }
        }
    }
}

/*
 * Relays an upstream sequence and fails it, or switches to a fallback source, when no item arrives
 * within the timeout. subscribeActual picks TimeoutObserver when no fallback is given and
 * TimeoutFallbackObserver otherwise. Both keep the index of the current timer in an AtomicLong,
 * arm a TimeoutTask on the scheduler's worker for each index, and move the index to Long.MAX_VALUE
 * once terminated. Items, errors, completion and timeouts race through compare-and-set, so only
 * one terminal event reaches downstream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutObservable<T> extends AbstractUpstreamObservable<T, T> {

    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final ObservableSource<? extends T> fallback;

    public TimeoutObservable(Observable<T> source,
                             long timeout, TimeUnit unit, Scheduler scheduler, ObservableSource<? extends T> fallback) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // Downstream gets its disposable before anything else. The first timer is armed before
        // upstream is subscribed, so the wait for the first item also counts toward the timeout.
        if (fallback == null) {
            TimeoutObserver<T> parent = new TimeoutObserver<T>(observer, timeout, unit, scheduler.createWorker());
            observer.onSubscribe(parent);
            parent.startTimeout(0L);
            source.subscribe(parent);
        } else {
            TimeoutFallbackObserver<T> parent = new TimeoutFallbackObserver<T>(observer, timeout, unit, scheduler.createWorker(), fallback);
            observer.onSubscribe(parent);
            parent.startTimeout(0L);
            source.subscribe(parent);
        }
    }

    public interface TimeoutListener {

        void onTimeout(long idx);

    }

    /**
     * Carries the index that was current when it was scheduled, so a late firing for an older
     * index can be told apart from a real timeout.
     */
    public static final class TimeoutTask implements Runnable {
        public final TimeoutListener parent;

        public final long index;

        public TimeoutTask(long index, TimeoutListener parent) {
            this.index = index;
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.onTimeout(index);
        }
    }

    /**
     * The inherited AtomicLong value is the index: 0 at start, plus one per item, and
     * Long.MAX_VALUE after any terminal event.
     */
    public static final class TimeoutObserver<T> extends AtomicLong implements Observer2<T>, Disposable, TimeoutListener {

        public static final long serialVersionUID = 3764492702657003550L;

        public final Observer2<? super T> downstream;

        public final long timeout;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final SequentialDisposable timer;

        public final AtomicReference<Disposable> upstream;

        public TimeoutObserver(Observer2<? super T> actual, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.timer = new SequentialDisposable();
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        /**
         * Callers must pass the index the counter holds at that moment; otherwise the task's
         * compare-and-set in onTimeout can never succeed.
         */
        public void startTimeout(long idx) {
            SequentialDisposable sd = timer;
            DisposableHelper.replace(sd, worker.scheduleDelayed(new TimeoutTask(idx, this), timeout, unit));
        }

        @Override
        public void onNext(T t) {
            // Example: the counter is 0 and timer 0 is pending. An item moves it to 1, cancels
            // timer 0, emits, and arms timer 1. If task 0 still runs, compareAndSet(0, MAX) fails
            // because the value is 1. A failed CAS here means a timeout or terminal event won, and
            // the item is dropped.
            long idx = get();
            if (idx != Long.MAX_VALUE) {
                long nextIndex = idx + 1;
                if (compareAndSet(idx, nextIndex)) {
                    timer.get().dispose();

                    downstream.onNext(t);

                    // The new timer starts only after downstream.onNext returns, so time spent
                    // downstream is not counted.
                    startTimeout(nextIndex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // getAndSet lets only the first terminal event go downstream. An error that arrives
            // after termination goes to ErrorPlugins.onError instead, while a late completion is
            // dropped.
            if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                DisposableHelper.dispose(timer);

                downstream.onError(t);

                worker.dispose();
            } else {
                ErrorPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                DisposableHelper.dispose(timer);

                downstream.onComplete();

                worker.dispose();
            }
        }

        @Override
        public void onTimeout(long idx) {
            // Succeeds only if no item or terminal event has moved the index since this task was
            // armed; upstream is then cancelled before the TimeoutException goes downstream.
            if (compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(upstream);

                downstream.onError(new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit)));

                worker.dispose();
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(upstream.get());
        }

    }

    /**
     * Uses the same index scheme as TimeoutObserver, kept in the requested field. The object's own
     * reference holds the fallback subscription once the switch happens, so dispose and isDisposed
     * cover both phases.
     */
    public static final class TimeoutFallbackObserver<T>
            extends AtomicReference<Disposable>
            implements Observer2<T>, Disposable, TimeoutListener {

        public static final long serialVersionUID = 3764492702657003550L;

        public final Observer2<? super T> downstream;

        public final long timeout;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final SequentialDisposable timer;

        public final AtomicReference<Disposable> upstream;

        public final AtomicLong requested;

        public ObservableSource<? extends T> fallback;

        public TimeoutFallbackObserver(Observer2<? super T> actual, long timeout, TimeUnit unit,
                                       Scheduler.Worker worker, ObservableSource<? extends T> fallback) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.fallback = fallback;
            this.timer = new SequentialDisposable();
            this.requested = new AtomicLong();
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        public void startTimeout(long idx) {
            SequentialDisposable sd = timer;
            DisposableHelper.replace(sd, worker.scheduleDelayed(new TimeoutTask(idx, this), timeout, unit));
        }

        @Override
        public void onNext(T t) {
            long idx = requested.get();
            if (idx != Long.MAX_VALUE) {
                long nextIndex = idx + 1;
                if (requested.compareAndSet(idx, nextIndex)) {
                    timer.get().dispose();

                    downstream.onNext(t);

                    startTimeout(nextIndex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (requested.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                DisposableHelper.dispose(timer);

                downstream.onError(t);

                worker.dispose();
            } else {
                ErrorPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (requested.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                DisposableHelper.dispose(timer);

                downstream.onComplete();

                worker.dispose();
            }
        }

        @Override
        public void onTimeout(long idx) {
            // On timeout, upstream is cancelled and the fallback is subscribed once, and fallback
            // is set to null after it is taken. No further timer is armed, so fallback items are
            // never timed.
            if (requested.compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(upstream);

                ObservableSource<? extends T> f = fallback;
                fallback = null;

                // Passing this as the reference slot lets dispose() reach the fallback's
                // subscription through DisposableHelper.dispose(this).
                f.subscribe(new DownstreamObserver<T>(downstream, this));

                worker.dispose();
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

    }

    /**
     * Forwards the fallback's events unchanged and stores its disposable in the parent's
     * reference, which gives the parent's dispose a way to cancel it.
     */
    public static final class DownstreamObserver<T> implements Observer2<T> {

        public final Observer2<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public DownstreamObserver(Observer2<? super T> actual, AtomicReference<Disposable> upstream) {
            this.downstream = actual;
            this.upstream = upstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }

}

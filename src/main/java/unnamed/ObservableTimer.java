/*
 * Observable that emits a single 0L after the configured delay and then completes. Each
 * subscription gets its own TimerEmitter, which is passed to onSubscribe before any scheduling, so
 * the observer already holds a disposable. The emitter is then scheduled on the scheduler to run
 * once after delay in unit, and the returned task is handed to DisposableHelper.d together with
 * the emitter.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimer extends Observable<Long> {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public ObservableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        TimerEmitter emitter = new TimerEmitter(observer);
        observer.onSubscribe(emitter);

        DisposableHelper.d(emitter, scheduler.scheduleDirect(emitter, delay, unit));
    }

    public static final class TimerEmitter extends AtomicReference<Disposable> implements Disposable, Runnable {

        /**
         * The emitter extends AtomicReference, which is serializable, hence the fixed version id.
         */
        public static final long serialVersionUID = -2809475196591179431L;

        public final Observer<? super Long> downstream;

        public TimerEmitter(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            // Disposed only when the reference holds the DISPOSED marker; the EmptyDisposable set
            // after emission does not count as disposed.
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void run() {
            // A disposed emitter emits nothing, so disposing before the delay elapses suppresses
            // both onNext and onComplete.
            if (!isDisposed()) {
                downstream.onNext(0L);
                // Replaces the reference to the already-run scheduled task with EmptyDisposable
                // before completing, so the finished task is no longer held.
                lazySet(EmptyDisposable.INSTANCE);
                downstream.onComplete();
            }
        }
    }
}

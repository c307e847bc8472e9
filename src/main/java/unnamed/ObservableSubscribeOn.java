/*
 * Subscribes to the upstream source on a given Scheduler. The downstream observer receives its
 * Disposable synchronously, and the real subscription runs later inside a task scheduled on that
 * scheduler. The wrapper observer passes every signal straight through and holds two disposables:
 * the upstream one in its upstream field and the scheduled task's one in itself. Disposing it
 * therefore cancels both the pending task and any active subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn<T> extends AbstractUpstreamObservable<T, T> {
    public final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer2<? super T> s) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(s);

        // Calling onSubscribe before scheduling lets downstream dispose even before the task runs.
        s.onSubscribe(parent);

        // setOnce stores the scheduled task's Disposable in the parent itself, which is the slot
        // isDisposed reads.
        DisposableHelper.setOnce(parent, scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            source.subscribe(observer);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer2<T>, Disposable {
        public static final long serialVersionUID = 8094547886072529208L;
        public final Observer2<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<Disposable>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this.upstream, d);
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

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Looks only at the scheduler slot, which dispose also clears.
            return DisposableHelper.isDisposed(get());
        }
    }
}

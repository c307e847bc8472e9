/*
 * Turns a callback-style ObservableSource into an Observable. Each subscription creates a
 * CreateEmitter, gives it to the observer as its Disposable, and only then lets the source push
 * signals into it. The emitter drops signals once it is disposed. It turns null values or errors
 * into NullPointerExceptions, and it disposes itself after a terminal event so that later calls
 * are ignored. When the source throws, fatal errors are rethrown and other errors are routed to
 * onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CreateObservable<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public CreateObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        CreateEmitter<T> parent = new CreateEmitter<T>(observer);
        // onSubscribe must come before the source runs, so the observer can dispose before the
        // first value arrives.
        observer.onSubscribe(parent);

        try {
            source.subscribe(parent);
        } catch (Throwable ex) {
            SdkUtils.rethrowFatal(ex);
            parent.onError(ex);
        }
    }

    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements Emitter<T>, Disposable {
        public static final long serialVersionUID = -3434801548987643227L;

        public final Observer<? super T> downstream;

        public CreateEmitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T t) {
            if (t == null) {
                onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                return;
            }

            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                try {
                    downstream.onComplete();
                } finally {
                    // The finally block disposes even when the downstream throws, so a terminal
                    // event is delivered at most once.
                    dispose();
                }
            }
        }

        public void onError(Throwable t) {
            Throwable e = t == null ? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.") : t;
            boolean delivered = false;

            if (!isDisposed()) {
                try {
                    downstream.onError(e);
                } finally {
                    dispose();
                }
                delivered = true;
            }

            // An error that arrives after disposal cannot reach the observer, so it goes to the
            // global error handler.
            if (!delivered) {
                SdkUtils.emitError(t);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public String toString() {
            return String.format("", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}

/*
 * Wraps a callback-style source as an Observable. Each subscription builds one SafeEmitter around
 * the subscriber and hands it to the subscriber as its disposable. Only then does it let the
 * source push events through it. The emitter stores its disposed state in its own AtomicReference
 * slot. Once error or completion is delivered, the emitter disposes itself, and later events are
 * dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands each subscriber an emitter that wraps it; the emitter rejects null values
 * and stops forwarding events once it has been disposed.
 */
public final class SafeObservable<T> extends Observable<T> {

    public final ObservableSource2<T> source;

    public SafeObservable(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super T> s) {
        SafeEmitter<T> emitter = new SafeEmitter<T>(s);
        // The subscriber gets the emitter before the source runs, so it can dispose before any
        // event arrives.
        s.a(emitter);

        try {
            source.a(emitter);
        } catch (Throwable ex) {
            // A throw from the source is first passed to ze2.b. It then ends the subscription as
            // an error.
            ze2.b(ex);
            emitter.onError(ex);
        }
    }

    public static final class SafeEmitter<T>
            extends AtomicReference<Disposable>
            implements Emitter2<T>, Disposable {
        public static final long serialVersionUID = -3434801548987643227L;
        public final Observer2<? super T> downstream;

        public SafeEmitter(Observer2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T value) {
            if (value == null) {
                // A null value is turned into an error, which terminates the stream instead of
                // reaching the subscriber.
                onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                return;
            }
            if (!isDisposed()) {
                downstream.a(value);
            }
        }

        public void onError(Throwable error) {
            // A null error is replaced by a NullPointerException, so downstream always receives a
            // non-null throwable.
            Throwable delivered = error == null
                    ? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
                    : error;
            boolean b = false;
            if (!isDisposed()) {
                try {
                    downstream.a(delivered);
                } finally {
                    // Disposing in finally keeps the emitter terminated even if the downstream
                    // handler throws.
                    dispose();
                }
                b = true;
            }
            // When the emitter was already disposed, the error goes to ze2.a instead of being
            // silently lost.
            if (!b) {
                ze2.a(error);
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                try {
                    downstream.c();
                } finally {
                    dispose();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.a((Disposable) get());
        }

        @Override
        public void dispose() {
            DisposableHelper.a((AtomicReference<Disposable>) this);
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", SafeEmitter.class.getSimpleName(), super.toString());
        }
    }

}

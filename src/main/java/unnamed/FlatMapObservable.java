/*
 * Emits the items of the source that mapper builds from one fixed value, computed anew for each
 * subscriber. A mapped source that is also a Callable is treated as a single value and delivered
 * without subscribing to it.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FlatMapObservable<T, R> extends Observable<R> {
    public final T source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public FlatMapObservable(T source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        ObservableSource other;
        try {
            Object v = this.mapper.apply(this.source);
            ObjectHelper.requireNonNull(v, "The mapper returned a null ObservableSource");
            other = (ObservableSource) v;
        } catch (Throwable e) {
            // onSubscribe must come before onError, so an empty disposable is handed over first.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }
        if (other instanceof Callable) {
            Object u;
            try {
                u = ((Callable) other).call();
            } catch (Throwable e) {
                // Fatal errors are rethrown rather than sent to the observer.
                SdkUtils.rethrowFatal(e);
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                observer.onError(e);
                return;
            }
            // A null value from the Callable means no item, so the observer only completes.
            if (u == null) {
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                observer.onComplete();
                return;
            }
            ScalarDisposable sd = new ScalarDisposable(observer, u);
            observer.onSubscribe(sd);
            // Emits the value and completes only after the observer holds its disposable.
            sd.run();
        } else {
            // Otherwise the observer is passed straight to the mapped source.
            other.subscribe(observer);
        }
    }
}

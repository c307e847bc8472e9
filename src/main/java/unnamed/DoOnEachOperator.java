/*
 * Wraps an observable source so that side actions run before each signal is passed downstream.
 * subscribeActual subscribes a DoOnEachSubscriber to the source. That subscriber runs the matching
 * onNext, onError or onComplete action, forwards the signal, and on terminal events then runs the
 * after-terminate action. A done flag shared by its methods drops signals after the first terminal
 * one, and a failing action is turned into an error downstream. No action is null-checked, so all
 * four must be supplied.
 */
package unnamed;

/**
 * Observable 在发送 onNext/onError/onComplete 事件时执行相应逻辑
 */
public final class DoOnEachOperator<T> extends AbstractUpstreamObservable<T, T> {
    public final ThrowingConsumer<? super T> onNextAction;
    public final ThrowingConsumer<? super Throwable> onErrorAction;
    public final Action onCompleteAction;
    public final Action onAfterTerminateAction;

    public DoOnEachOperator(ObservableSource<T> source,
                            ThrowingConsumer<? super T> onNext,
                            ThrowingConsumer<? super Throwable> onError,
                            Action onComplete,
                            Action onAfterTerminate) {
        super(source);
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onAfterTerminateAction = onAfterTerminate;
    }

    @Override
    public void subscribeActual(Observer2<? super T> t) {
        source.subscribe(new DoOnEachSubscriber<T>(t, onNextAction, onErrorAction, onCompleteAction,
                onAfterTerminateAction));
    }

    public static final class DoOnEachSubscriber<T> implements Observer2<T>, Disposable {
        public final Observer2<? super T> downstream;
        public final ThrowingConsumer<? super T> onNextAction;
        public final ThrowingConsumer<? super Throwable> onErrorAction;
        public final Action onCompleteAction;
        public final Action onAfterTerminateAction;

        /**
         * Set in onSubscribe; isDisposed and dispose delegate to it, so they need onSubscribe to
         * have run first.
         */
        public Disposable upstream;

        /**
         * Becomes true on the first terminal event. After that, onNext and onComplete are dropped
         * and any further onError goes to the error plugins.
         */
        public boolean done;

        public DoOnEachSubscriber(Observer2<? super T> actual,
                                  ThrowingConsumer<? super T> onNext,
                                  ThrowingConsumer<? super Throwable> onError,
                                  Action onComplete,
                                  Action onAfterTerminate) {
            this.downstream = actual;
            this.onNextAction = onNext;
            this.onErrorAction = onError;
            this.onCompleteAction = onComplete;
            this.onAfterTerminateAction = onAfterTerminate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only when validate accepts d is it stored and this wrapper passed downstream, so
            // downstream cancellation reaches upstream through dispose.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            try {
                // If the action throws, upstream is cancelled and an error is sent instead, so the
                // item is never forwarded; throwIfFatal is called first on every caught error.
                onNextAction.accept(t);
            } catch (Throwable e) {
                ErrorPlugins.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                ErrorPlugins.onError(e);
                return;
            }
            done = true;

            try {
                // If the error action itself fails, both errors are combined into a
                // CompositeException so downstream sees them together.
                onErrorAction.accept(e);
            } catch (Throwable ex) {
                ErrorPlugins.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
            // The after-terminate action runs only after downstream has been told; its failure can
            // no longer go downstream, so it goes to the error plugins.
            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                ErrorPlugins.throwIfFatal(ex);
                ErrorPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            try {
                // done is set only after this action succeeds. If the action throws, onError still
                // sees done as false and sends the failure as an error instead of a completion.
                onCompleteAction.run();
            } catch (Throwable e) {
                ErrorPlugins.throwIfFatal(e);
                onError(e);
                return;
            }

            done = true;
            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                ErrorPlugins.throwIfFatal(e);
                ErrorPlugins.onError(e);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}

/*
 * Serializes signals from possibly concurrent callers to one downstream Observer2. The first
 * caller to set done under the lock emits directly. Callers that arrive during that emission
 * append their value, completion or error to a LinkedArrayList, which the emitter then drains.
 * terminated blocks further signals once a terminal event is accepted. dispose and isDisposed
 * delegate to the upstream Disposable, so onSubscribe must have run first.
 */
package unnamed;

public final class SerializedObserver<T> implements Observer2<T>, Disposable {
    public final Observer2<? super T> downstream;
    /**
     * Always false here, so an error that arrives during an emission overwrites the first queued
     * slot instead of being appended.
     */
    public final boolean delayError;

    public Disposable upstream;

    /**
     * True while some caller is emitting; only drainQueue clears it, and only when it finds the
     * queue empty.
     */
    public boolean done;
    public LinkedArrayList<Object> queue;

    /**
     * Volatile so the lock-free checks at the start of each signal see a terminal event.
     */
    public volatile boolean terminated;

    public SerializedObserver(Observer2<? super T> downstream) {
        this.downstream = downstream;
        this.delayError = false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a second Disposable, so downstream receives onSubscribe only once.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (terminated) {
            return;
        }
        // A null value cancels upstream and is reported downstream as an error.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Another caller is emitting, so the value is queued for that caller's drain.
            if (done) {
                LinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayList<Object>(/*capacityHint*/ 4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }

            // Claims the emitter role; the downstream call below happens outside the lock.
            done = true;
        }
        downstream.onNext(t);

        // Delivers anything other callers queued while this value was being emitted.
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (terminated) {
            // An error after termination goes to the global RxJava error handler.
            RxJavaPlugins.onError(t);
        } else {
            boolean reportError;

            synchronized (this) {
                if (terminated) {
                    reportError = true;
                } else {
                    // If an emission is in progress, the error is written into the first queued
                    // slot, so the drain meets it first and stops before any pending values.
                    if (done) {
                        terminated = true;
                        LinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new LinkedArrayList<Object>(/*capacityHint*/ 4);
                            queue = q;
                        }
                        Object err = NotificationLite.error(t);
                        if (delayError) {
                            q.add(err);
                        } else {
                            q.head[0] = err;
                        }
                        return;
                    }
                    terminated = true;
                    done = true;
                    reportError = false;
                }
            }

            // True only when termination happened between the volatile check and taking the lock.
            if (reportError) {
                RxJavaPlugins.onError(t);
                return;
            }

            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // A completion during an emission is queued behind the pending values.
            if (done) {
                LinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayList<Object>(/*capacityHint*/ 4);
                    queue = q;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }
            terminated = true;
            done = true;
        }

        downstream.onComplete();
    }

    public void drainQueue() {
        for (; ; ) {
            LinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                // An empty queue ends the drain, and clearing done lets the next signal emit
                // directly.
                if (q == null) {
                    done = false;
                    return;
                }
                // Taking the whole queue under the lock lets new signals start a fresh queue while
                // this batch is delivered.
                queue = null;
            }

            Observer2<? super T> s = downstream;
            // the last slot of each array links to the next array
            for (Object[] array = q.head; array != null; array = (Object[]) array[q.capacity]) {
                for (int i = 0, len = q.capacity; i < len; i++) {
                    Object o = array[i];
                    // A null slot marks the end of the filled entries.
                    if (o == null) {
                        break;
                    }
                    // A terminal entry stops draining and leaves done set, so no caller emits
                    // directly again.
                    if (o == NotificationLite.COMPLETE) {
                        s.onComplete();
                        return;
                    } else if (o instanceof NotificationLite.DisposableNotification) {
                        s.onSubscribe(((NotificationLite.DisposableNotification) o).upstream);
                    } else if (o instanceof NotificationLite.ErrorNotification) {
                        s.onError(((NotificationLite.ErrorNotification) o).e);
                        return;
                    } else {
                        @SuppressWarnings("unchecked")
                        T t = (T) o;
                        s.onNext(t);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}

/*
 * Moves the subscription to the upstream source onto a scheduler worker while letting the
 * downstream request and cancel at once. subscribeActual hands the downstream a
 * SubscribeOnSubscriber and then schedules it, and its run subscribes the source on the worker
 * thread. Demand that arrives before upstream is set is buffered in an atomic counter. Later
 * requests go directly or are rescheduled onto the worker, depending on the calling thread and the
 * flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes Observers on the specified {@link Scheduler}.
 *
 * @param <T> the value type of the sequence
 */
public final class SubscribeOnObservable<T> extends AbstractObservable<T, T> {
    public final Scheduler scheduler;

    public final boolean nonBlockingRequests;

    public SubscribeOnObservable(final Source<T> source, Scheduler scheduler, boolean nonBlockingRequests) {
        super(source);
        this.scheduler = scheduler;
        this.nonBlockingRequests = nonBlockingRequests;
    }

    @Override
    public void subscribeActual(final Observer<? super T> s) {
        Scheduler.Worker w = scheduler.createWorker();

        final SubscribeOnSubscriber<T> sos = new SubscribeOnSubscriber<T>(s, w, source, nonBlockingRequests);

        // onSubscribe comes before scheduling so the downstream can request or cancel before the
        // source is subscribed; that early demand is held in requested.
        s.onSubscribe(sos);

        w.schedule(sos);
    }

    /**
     * The AtomicReference value is the thread running run, which requestUpstream compares against.
     */
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread>
            implements Subscriber<T>, Subscription, Runnable {

        public static final long serialVersionUID = 8094547886072529208L;
        public final Observer<? super T> downstream;

        public final Scheduler.Worker worker;

        public final AtomicReference<Subscription> upstream;

        public final AtomicLong requested;

        public Publisher<T> source;

        public final boolean requestOnWorker;

        public SubscribeOnSubscriber(Observer<? super T> actual,
                              Scheduler.Worker worker, Publisher<T> source, boolean requestOnWorker) {
            this.downstream = actual;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            // The field stores the inverse of the argument: passing true makes it false, so
            // requests from other threads are rescheduled onto the worker.
            this.requestOnWorker = !requestOnWorker;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(upstream, s)) {
                // Drains demand gathered before upstream arrived; requests of 5 and 3 become a
                // single request of 8.
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    requestUpstream(r, s);
                }
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
            // The worker is disposed only after the terminal signal has been passed down.
            worker.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            worker.dispose();
        }

        @Override
        public void request(final long n) {
            if (SubscriptionHelper.validate(n)) {
                Subscription s = upstream.get();
                if (s != null) {
                    requestUpstream(n, s);
                } else {
                    BackpressureHelper.add(requested, n);
                    // Re-reading after the add covers an upstream set in between; getAndSet(0)
                    // lets only one of this path and onSubscribe forward the amount.
                    s = upstream.get();
                    if (s != null) {
                        long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, s);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            // Recorded before subscribing so requests made on this thread during subscribe go
            // straight upstream.
            lazySet(Thread.currentThread());
            Publisher<T> src = source;
            // Cleared so this object no longer references the source after its single
            // subscription.
            source = null;
            src.subscribe(this);
        }

        public static final class Request implements Runnable {
            public final Subscription upstream;
            public final long amount;

            public Request(Subscription upstream, long amount) {
                this.upstream = upstream;
                this.amount = amount;
            }

            @Override
            public void run() {
                upstream.request(amount);
            }
        }

        public void requestUpstream(long n, Subscription s) {
            if (requestOnWorker || Thread.currentThread() == get()) {
                s.request(n);
            } else {
                worker.schedule(new Request(s, n));
            }
        }
    }
}

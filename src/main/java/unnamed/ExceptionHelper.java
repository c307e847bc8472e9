/*
 * Lock-free helpers for a shared error slot: addFailure accumulates errors into an AtomicReference
 * until terminate swaps in the TERMINATED sentinel, after which no more are accepted. The other
 * methods turn an error into something rethrowable and format timeout text.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    /**
     * Sentinel marking a slot closed; it is compared by identity.
     */
    public static final Throwable TERMINATED = new TerminatedException();

    public static final class TerminatedException extends Throwable {
        public static final long serialVersionUID = -4649703670690200604L;

        public TerminatedException() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            // No stack is captured, since the one shared instance signals a state rather than a
            // failure site.
            return this;
        }
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> atomicThrowable) {
        Throwable current = atomicThrowable.get();
        if (current != TERMINATED) {
            // Returns what had accumulated, null if nothing, and leaves the slot terminated.
            return atomicThrowable.getAndSet(TERMINATED);
        }
        return current;
    }

    public static <T> boolean addFailure(AtomicReference<Throwable> atomicThrowable, Throwable exception) {
        while (true) {
            Throwable current = atomicThrowable.get();
            if (current != TERMINATED) {
                // A second failure wraps both, e.g. A then B becomes CompositeException(A, B).
                Throwable next = (current == null ? exception : new CompositeException(current, exception));
                // Retries when another thread changed the slot between the read and the swap.
                if (atomicThrowable.compareAndSet(current, next)) {
                    return true;
                }
            } else {
                // Once terminated the error is not recorded, and the caller keeps responsibility
                // for it.
                return false;
            }
        }
    }

    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            // Errors are thrown directly rather than wrapped.
            throw ((Error) error);
        } else if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        } else {
            return new RuntimeException(error);
        }
    }

    public static String timeoutMessage(long timeout, TimeUnit unit) {
        // For example 5 and SECONDS give "...for 5 seconds and has been terminated."
        return "The source did not signal an event for " + timeout + " " + unit.toString().toLowerCase() + " and has been terminated.";
    }
}

/*
 * A Disposable that holds a Cancellable which runs at most once. dispose atomically swaps the
 * reference to null, so only the caller that wins the swap calls cancel; a null reference means
 * disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableReference extends AtomicReference<Cancellable> implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    public DisposableReference(Cancellable value) {
        super(value);
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        // The plain read avoids the atomic swap when the object is already disposed.
        if (get() != null) {
            Cancellable c = getAndSet(null);
            if (c != null) {
                try {
                    c.cancel();
                } catch (Exception ex) {
                    SdkUtils.rethrowFatal(ex);
                    SdkUtils.emitError(ex);
                }
            }
        }
    }
}

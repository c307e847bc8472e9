package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Once disposed, the list is dropped for good and any later add disposes its argument at once.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /** The linked list of disposables. */
    public List<Disposable> disposables;

    /** Set to true after dispose() has been called. */
    public volatile boolean disposed;

    /**
     * Constructs an empty CompositeDisposable.
     */
    public CompositeDisposable() {

    }

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        // The unlocked volatile read skips locking after disposal. The recheck under the lock
        // stops an add from racing with dispose() swapping out the list.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    // The list is created lazily on the first add.
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        // Reached only when already disposed, so an added item is never left undisposed.
        d.dispose();
        return false;
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable d) {
        // d is disposed only if it was actually removed; if it was absent or the container is
        // disposed, d is left alone.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes (but does not dispose) the given disposable if it is part of this
     * container.
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Atomically clears the container, then disposes all the previously contained Disposables.
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and list swap happen together under the lock, so only the first caller
            // disposes the items, and that happens outside the lock.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Every item is disposed even if earlier ones throw. Fatal errors are rethrown at once;
        // one failure is rethrown alone, several as a CompositeException.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                SdkUtils.rethrowFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * Returns true if this container has been disposed.
     * @return true if this container has been disposed
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }

}

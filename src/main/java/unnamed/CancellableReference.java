/*
 * Holds a cancel action that runs at most once when disposed; a null reference is the disposed
 * state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableReference extends AtomicReference<CancelAction> implements Disposable {

  public static final long serialVersionUID = 5718521705281392066L;

  public CancellableReference(CancelAction value) {
    super(value);
  }

  @Override
  public boolean isDisposed() {
    return get() == null;
  }

  @Override
  public void dispose() {
    if (get() != null) {
      // getAndSet(null) hands the action to only one of several racing callers, so cancel runs
      // once; errors it throws go to the error plugins, not to the caller.
      CancelAction c = getAndSet(null);
      if (c != null) {
        try {
          c.cancel();
        } catch (Exception ex) {
          ErrorPlugins.throwIfFatal(ex);
          ErrorPlugins.onError(ex);
        }
      }
    }
  }
}

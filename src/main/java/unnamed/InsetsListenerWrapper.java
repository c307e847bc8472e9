/*
 * Forwards window-inset callbacks to an InsetsHandler together with the padding captured when the
 * listener was made. Each call gets its own PaddingSnapshot built from that stored one, so every
 * callback starts from the same recorded base instead of whatever an earlier call produced.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListenerWrapper implements OnApplyWindowInsetsListener {

  public final InsetsHandler delegate;
  public final PaddingSnapshot initialPadding;

  public InsetsListenerWrapper(InsetsHandler delegate, PaddingSnapshot initialPadding) {
    this.delegate = delegate;
    this.initialPadding = initialPadding;
  }

  // Hands each callback a fresh copy of the initial padding.
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    return delegate.apply(view, insets, new PaddingSnapshot(initialPadding));
  }
}

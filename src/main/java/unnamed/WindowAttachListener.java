/*
 * Callback pair for a View being attached to or detached from its window.
 */
package unnamed;

import android.view.View;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WindowAttachListener {

  void onViewAttachedToWindow(View v);

  void onViewDetachedFromWindow(View v);
}

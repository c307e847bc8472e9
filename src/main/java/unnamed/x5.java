/*
 * Library-restricted interface of two a overloads: key path, depth, accumulator and resolved path;
 * or property with nullable p9 callback.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface x5 {

  void a(w5 keyPath, int depth, List<w5> accumulator,
      w5 fullyResolvedKeyPath);


  <T> void a(T property, @Nullable p9<T> callback);
}

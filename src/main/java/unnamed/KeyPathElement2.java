/*
 * Lets a node resolve a key path into matching paths and accept value callbacks for its
 * properties.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement2 {
    void resolveKeyPath(KeyPath keyPath, int depth,
                        List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);
}

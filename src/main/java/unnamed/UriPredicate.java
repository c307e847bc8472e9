/*
 * Single-method test deciding whether a given Uri should be handled.
 */
package unnamed;

import android.net.Uri;

public interface UriPredicate {
    /**
     * 是否应该处理
     */
    boolean shouldHandle(Uri uri);
}

/*
 * Builds a NotificationResult from a context, request code and result Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface ResultFactory<T> {
    public NotificationResult create(Context context, int requestCode, Intent data);
}

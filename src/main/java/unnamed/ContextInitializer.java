/*
 * Deprecated contract for initialization from an Android Context plus an InitConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface ContextInitializer {

    void init(@NonNull Context context, @NonNull InitConfig config);
}

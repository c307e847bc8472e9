/*
 * Keeps one lazily created shared instance, bound to the Context from the first getInstance call,
 * together with the content URI for the identity data.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class NubiaIdentityProvider {
    public static Uri IDENTITY_URI = Uri.parse("content://cn.nubia.identity/identity");

    public static volatile NubiaIdentityProvider instance = null;

    public Context context;

    public NubiaIdentityProvider(Context context) {
        this.context = context;
    }

    public static NubiaIdentityProvider getInstance(Context context) {
        // Double-checked locking: because the field is volatile, the unlocked check can skip the
        // lock once the instance exists. Later calls ignore their Context argument.
        if (instance == null) {
            synchronized (NubiaIdentityProvider.class) {
                if (instance == null) {
                    instance = new NubiaIdentityProvider(context);
                }
            }
        }
        return instance;
    }

}

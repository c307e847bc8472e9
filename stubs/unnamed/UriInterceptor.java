// Stands in for the game SDK's link interceptor, which no registry serves.
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/** Links whose host is blocked are not opened. */
public class UriInterceptor {
    public static final Set<String> blockedHosts = new HashSet<>();

    public static boolean shouldIntercept(Uri uri) {
        return uri != null && uri.getHost() != null && blockedHosts.contains(uri.getHost());
    }
}

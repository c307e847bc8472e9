// Stands in for the game SDK's link handler type, which no registry serves.
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Handles cfgame/cfaction links of one host. */
public interface UriHandler {
    boolean canHandle(Uri uri);

    void handle(Context context, Uri uri);
}

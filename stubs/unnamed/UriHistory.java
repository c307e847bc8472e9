// Stands in for the game SDK's opened-link history, which no registry serves.
package unnamed;

import android.net.Uri;

import java.util.LinkedList;

/** The links opened so far, oldest first. */
public class UriHistory {
    public static final UriHistory INSTANCE = new UriHistory();

    public final LinkedList<Uri> uris = new LinkedList<>();

    public static UriHistory getInstance() {
        return INSTANCE;
    }
}

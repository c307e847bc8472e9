// Stands in for the game SDK's link handler registry, which no registry serves. No game pages
// exist in this build, so no handler is registered.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Link handlers by host. */
public class UriHandlers {
    public static final Map<String, UriHandler> handlers = new HashMap<>();
}

/*
 * Tracks load requests in two collections: requests, a weakly keyed set whose entries can be
 * garbage-collected, and pendingRequests, a strongly held list. removeRequest takes a request out
 * of both and clears it only if either collection held it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    /**
     * Backed by a WeakHashMap, so entries disappear once nothing else holds the request strongly.
     * The count in toString can therefore shrink without any call here.
     */
    public final Set<LoadRequest> requests =
            Collections.newSetFromMap(new WeakHashMap<LoadRequest, Boolean>());
    public final List<LoadRequest> pendingRequests = new ArrayList<>();
    public boolean isPaused;

    public boolean removeRequest(@Nullable LoadRequest request) {
        // A null request counts as removed, and nothing is cleared.
        if (request == null) {
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}

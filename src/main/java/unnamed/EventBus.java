/*
 * register and unregister share one list guarded by the class lock. Both prune cleared references,
 * and register skips a subscriber that is already present, compared by identity.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's subscriber registry. Subscribers are held weakly, so a screen that is gone drops out
 * even if it never unregisters.
 */
public class EventBus {
    public static final List<WeakReference<Object>> subscribers = new ArrayList<>();

    public static synchronized void register(Object subscriber) {
        // Pruning first clears dead entries, so the duplicate check only sees live subscribers.
        prune(null);
        for (WeakReference<Object> ref : subscribers) {
            if (ref.get() == subscriber) {
                return;
            }
        }
        subscribers.add(new WeakReference<>(subscriber));
    }

    public static synchronized void unregister(Object subscriber) {
        prune(subscriber);
    }

    /**
     * Removes cleared references and every entry for removed; called with null, it drops only the
     * cleared ones. Its callers hold the class lock.
     */
    private static void prune(Object removed) {
        Iterator<WeakReference<Object>> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object subscriber = iterator.next().get();
            if (subscriber == null || subscriber == removed) {
                iterator.remove();
            }
        }
    }
}

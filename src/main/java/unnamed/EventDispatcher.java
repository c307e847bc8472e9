/*
 * Process-wide fan-out that forwards both onEvent forms to every registered listener, with the
 * singleton built by double-checked locking on a volatile field. The copy-on-write set keeps each
 * listener at most once. Dispatch iterates a snapshot, so listeners can be added or removed during
 * it, and a listener that throws stops delivery to the rest.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements EventListener2 {
    public static volatile EventDispatcher instance;
    public final CopyOnWriteArraySet<EventListener2> listeners = new CopyOnWriteArraySet<EventListener2>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEvent(long action, String params){
        for (EventListener2 listener : listeners){
            listener.onEvent(action, params);
        }
    }

    @Override
    public void onEvent(long action, String label, JSONObject params){
        for (EventListener2 listener : listeners){
            listener.onEvent(action,label,params);
        }
    }

}

/*
 * Sends each status event to every registered listener, in the order they registered.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the red-envelope pages about status changes of the 360 ad's app download.
 */
public class TaskStatusManager {
    public static TaskStatusManager instance;

    /**
     * Copy-on-write lets listeners add or remove themselves during notifyStatus; the loop walks a
     * snapshot, so such changes apply from the next event.
     */
    public final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    /** Passes the event to every listener. */
    public void notifyStatus(StatusEvent event) {
        for (StatusListener listener : listeners) {
            // A listener that throws ends the loop, so the listeners after it miss the event.
            listener.onStatusChanged(event);
        }
    }

    /** A new status of the download: 1 downloading, 2 paused, 3 done, 4 failed. */
    public static class StatusEvent {
        public final int status;

        public StatusEvent(int status) {
            this.status = status;
        }
    }

    public interface StatusListener {
        void onStatusChanged(StatusEvent event);
    }
}

/*
 * Drains the shared queue in one step under its lock, then records one app_change event per
 * drained entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the queued app changes in the background: each is reported once and the queue is emptied.
 */
public class PendingAppTask implements Runnable {
    public final PendingAppQueue queue;

    public PendingAppTask(PendingAppQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        List<String> apps;
        // Locks the list itself, the same lock its synchronized methods use, so no add can fall
        // between the copy and the clear.
        synchronized (queue.apps) {
            apps = new ArrayList<>(queue.apps);
            queue.apps.clear();
        }
        // Events are sent outside the lock so adders are not blocked; duplicate entries produce
        // one event each.
        for (String packageName : apps) {
            StatisticsUploader.getInstance().recordEvent("app_change", packageName);
        }
    }
}

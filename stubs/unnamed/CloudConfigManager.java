// Stands in for the game SDK's cloud-config fetcher, which no registry serves. There is no game
// config service in this build: a check ends at once without an update.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Runs the cloud-config check and tells its listeners. */
public class CloudConfigManager {
    public static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public final List<CloudConfigListener> listeners = new ArrayList<>();
    public boolean running;

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(CloudConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Checks for a new config; without the service every listener hears "not updated". */
    public void run(CloudConfigListener listener) {
        List<CloudConfigListener> toTell;
        synchronized (this) {
            running = true;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
            running = false;
        }
        for (CloudConfigListener l : toTell) {
            l.onFinished(false);
        }
    }
}

/*
 * Singleton facade. start publishes the instance through ServiceManagerHolder, and getService
 * forwards lookups by name to BinderService.findBinder. getService does not read the holder, so it
 * works whether or not start ran.
 */
package unnamed;

import android.os.IBinder;

/**
 * In-process access to the app's binder pool (BinderService): start() makes it the shared one
 * (ServiceManagerHolder), getService looks a binder up by name.
 */
public class ServiceManager {
    public static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public void start() {
        ServiceManagerHolder.serviceManager = this;
    }

    public IBinder getService(String name) {
        return BinderService.findBinder(name);
    }
}

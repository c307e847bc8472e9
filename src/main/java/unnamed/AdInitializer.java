package unnamed;

import android.app.Application;

/**
 * Sets up the ad loader at app start: {@link #init} installs the app side of the loader before any page exists,
 * {@link #start} records the user's first start, which decides the new-user ad groups.
 */
public class AdInitializer {

    public static void init(Application application) {
        AdManager2.Holder.INSTANCE.listenerHolder = new AdManager2.ListenerHolder();
    }

    public static void start() {
        AdManager2.Holder.INSTANCE.listenerHolder.recordFirstTime();
    }
}

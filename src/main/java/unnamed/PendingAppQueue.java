/*
 * Process-wide list of package names. It is created lazily through the holder class and
 * synchronized, so adds do not interleave with the drain in PendingAppTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package names of apps that changed (were installed or removed) while the app was in front, kept until the app
 * goes to the background, when {@link PendingAppTask} handles them.
 */
public class PendingAppQueue {

    /**
     * Created on first access to Holder.INSTANCE; class initialization makes that thread-safe.
     */
    public static class Holder {
        public static final PendingAppQueue INSTANCE = new PendingAppQueue();
    }

    public final List<String> apps = Collections.synchronizedList(new ArrayList<String>());
}

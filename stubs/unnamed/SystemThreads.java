// Stands in for the crash-report SDK's list of system threads (npth), which no registry serves.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Names (or name starts) of threads the runtime and framework create. */
public class SystemThreads {
    public static final Set<String> names = new HashSet<>(Arrays.asList("main", "Signal Catcher", "JDWP",
            "ReferenceQueueDaemon", "FinalizerDaemon", "FinalizerWatchdogDaemon", "HeapTaskDaemon",
            "Binder:", "Binder_", "RenderThread", "hwuiTask", "queued-work-looper", "Profile Saver",
            "Jit thread pool"));
}

/*
 * Component callback that ignores configuration changes. On a low-memory event it atomically
 * switches the target's lowMemory flag from false to true, and later events leave it set.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public class LowMemoryListener implements ComponentCallbacks {

    public final DownloadTarget app;

    public LowMemoryListener(DownloadTarget downloadTarget) {
        app = downloadTarget;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        this.app.lowMemory.compareAndSet(false, true);
    }
}

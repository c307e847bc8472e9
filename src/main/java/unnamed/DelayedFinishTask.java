/*
 * Runs later on the boost page and starts the clean of the scanned apps, using the memory the scan
 * found releasable.
 */
package unnamed;

import com.ralrobex.sdk.boost.BaseBoostUiActivity;

/**
 * Guide mode of the boost page (no clean button): cleans the scanned apps by itself.
 */
public class DelayedFinishTask implements Runnable {
    public final BaseBoostUiActivity activity;

    public DelayedFinishTask(BaseBoostUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returns early if the page is destroyed, a clean has already started or no scan result
        // exists yet, so a late run cannot clean twice or read a missing result.
        if (BaseBoostUiActivity.isFlagDestroyed(activity) || activity.cleanStarted || activity.scanResult == null) {
            return;
        }
        BaseBoostUiActivity.startClean(activity, activity.scanResult.releasableMemory);
    }
}

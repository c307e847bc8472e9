/*
 * Posted once a boost clean is under way to show the result on the boost page, unless that page is
 * already gone.
 */
package unnamed;

import com.ralrobex.sdk.boost.BaseBoostUiActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;

/**
 * Runs after the boost clean started: reports the released memory, the number of apps stopped and
 * the share of total memory released to the boost page's result.
 */
public class CleanRunnable implements Runnable {
    public final BaseBoostUiActivity activity;
    /** Released memory in bytes. */
    public final long memory;

    public CleanRunnable(BaseBoostUiActivity activity, long memory) {
        this.activity = activity;
        this.memory = memory;
    }

    @Override
    public void run() {
        // A destroyed or finishing page gets no result.
        if (BaseBoostUiActivity.isFlagDestroyed(activity) || activity.isFinishing()) {
            return;
        }
        int count = activity.scanResult == null ? 0 : activity.scanResult.getSelectedCount();
        // totalMemory is in KB.
        float percent = activity.totalMemory > 0 ? memory * 100f / (activity.totalMemory * 1024f) : 0f;
        ((MemoryBoostActivity) activity).showBoostResult(memory, count, percent);
    }
}

/*
 * Posted result of a history load. run finds the page through loader.activityRef and passes the
 * items, possibly null, to showHistory.
 */
package unnamed;

import com.talrobex.function.battery.activity.BaseBatteryHistoryActivity;

import java.util.ArrayList;

/**
 * Hands the loaded battery history to its page on the main thread; a null list shows the
 * no-data view. Does nothing when the page is gone.
 */
public class HistoryResultTask implements Runnable {
    public final BaseBatteryHistoryActivity.HistoryLoader loader;
    public final ArrayList<BaseBatteryHistoryActivity.HistoryItem> items;

    public HistoryResultTask(BaseBatteryHistoryActivity.HistoryLoader loader,
                             ArrayList<BaseBatteryHistoryActivity.HistoryItem> items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void run() {
        BaseBatteryHistoryActivity activity = loader.activityRef.get();
        // The page may be gone or destroyed by the time the load finishes. Showing into it would
        // touch dead views, so the result is dropped.
        if (activity == null || activity.isActivityDestroyed()) {
            return;
        }
        BaseBatteryHistoryActivity.showHistory(activity, items);
    }
}

/*
 * Keeps one stored timestamp under KEY_LAST_RECORD: the latest screen-on seen while charging.
 * start registers a runtime receiver for ACTION_SCREEN_ON, which only registered receivers get,
 * and stop unregisters it. Both are synchronized and do nothing when already in that state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Remembers when the screen was last seen on while charging.
 */
public class ScreenTimeRecorder {
    public static final String KEY_LAST_RECORD = "screen_time_last_charging_record";
    private static final ScreenTimeRecorder INSTANCE = new ScreenTimeRecorder();

    public static ScreenTimeRecorder getInstance() {
        return INSTANCE;
    }

    /** Stores time (ms since the epoch) as the last record. */
    public void record(long time) {
        SpHelper.putLong(KEY_LAST_RECORD, time, null);
    }

    /** Records each screen-on while charging once started. */
    public BroadcastReceiver screenReceiver;

    public synchronized void start() {
        if (screenReceiver != null) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A screen-on while not charging is ignored, so the stored value is the last
                // charging screen-on, not the last screen-on.
                if (ChargingChecker.isCharging()) {
                    record(System.currentTimeMillis());
                }
            }
        };
        AppContext2.application.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    public synchronized void stop() {
        if (screenReceiver == null) {
            return;
        }
        try {
            AppContext2.application.unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        screenReceiver = null;
    }
}

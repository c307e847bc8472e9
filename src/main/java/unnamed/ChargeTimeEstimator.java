/*
 * Keeps a running estimate of the minutes left to a full charge and announces each change inside
 * the app. The estimate is fed by state events of a battery source; only battery-changed,
 * power-connected and power-disconnected events are used. While charging, every level rise taken
 * at least a minute after the previous one teaches the helper a seconds-per-percent rate, and the
 * helper then turns the current level into minutes. The shared state is the last level and when it
 * was reached; it is cleared whenever the battery is not charging, so each charging session starts
 * without a baseline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * Estimates the minutes left until the battery is full while it charges (remainTime, 0 when not
 * charging) from the battery events of its source; each change is broadcast as refreshIntent.
 */
public class ChargeTimeEstimator implements BatteryStateSource.Listener {
    public static ChargeTimeEstimator instance;

    public Context context;
    public BatteryStateSource source;
    public EstimatorHelper helper;
    public BatteryInfo initialState;
    public int initialStatus;
    public Intent refreshIntent;
    /** Minutes until full, 0 when not charging or unknown. */
    public volatile long remainTime;

    /** Level and time of the last rise seen while charging; -1 before one. */
    public int lastLevel = -1;
    public long lastLevelTime;

    /**
     * Lazily creates the shared estimator on first call; synchronized so two threads cannot both
     * create one.
     */
    public static synchronized ChargeTimeEstimator getInstance() {
        if (instance == null) {
            instance = new ChargeTimeEstimator();
        }
        return instance;
    }

    @Override
    public void onStateChanged(int event, BatteryInfo info) {
        if (event != BatteryStateSource.EVENT_BATTERY_CHANGED && event != BatteryStateSource.EVENT_POWER_CONNECTED
                && event != BatteryStateSource.EVENT_POWER_DISCONNECTED) {
            return;
        }
        // The helper is created and initialised on the first relevant event, not at construction.
        if (helper == null) {
            helper = new EstimatorHelper();
            helper.init();
        }
        long time;
        if (!info.charging) {
            // Dropping the baseline means a rise in a later session is never measured against a
            // level from an earlier one.
            lastLevel = -1;
            time = 0;
        } else {
            long now = System.currentTimeMillis();
            if (lastLevel >= 0 && info.level > lastLevel) {
                long elapsed = now - lastLevelTime;
                // Only rises at least a minute apart say something about the charging speed.
                if (elapsed >= 60 * 1000L) {
                    // Rate in seconds per percent: a rise from 50 to 52 after 240000 ms gives 240
                    // / 2 = 120.
                    helper.learn(elapsed / 1000L / (info.level - lastLevel));
                }
            }
            // The baseline moves on any change of level, including a drop, but only a rise is
            // learned from; an unchanged level keeps its original time so slow rises still measure
            // their full span.
            if (lastLevel < 0 || info.level != lastLevel) {
                lastLevel = info.level;
                lastLevelTime = now;
            }
            time = helper.estimateMinutes(info.level);
        }
        // The broadcast goes out only when the minutes actually change, and setPackage limits it
        // to this app's own receivers.
        if (time != remainTime) {
            remainTime = time;
            if (context != null && refreshIntent != null) {
                context.sendBroadcast(new Intent(refreshIntent).setPackage(context.getPackageName()));
            }
        }
    }
}

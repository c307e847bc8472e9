/*
 * Reads battery facts on demand without keeping a receiver. Passing a null receiver to
 * registerReceiver returns the last sticky battery broadcast, and each getter pulls one extra from
 * it. Every getter falls back to 0, 0f or false when no broadcast is available. The design
 * capacity is read by reflection from the platform's internal power profile instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery state from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class ChargingChecker {

    /** The last battery broadcast, or null when there is none. */
    public static Intent getBatteryIntent() {
        try {
            // Any failure of the call, not only a missing broadcast, yields null.
            return AppContext2.application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }

    /** Level in percent, 0 when unknown. */
    public static int getBatteryLevel() {
        Intent intent = getBatteryIntent();
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales to percent: level 150 on scale 200 gives 75; a scale of 0 or less returns the raw
        // level.
        return scale > 0 ? level * 100 / scale : level;
    }

    /** Battery temperature in °C (the broadcast reports tenths of a degree). */
    public static float getTemperature() {
        Intent intent = getBatteryIntent();
        if (intent == null) {
            return 0f;
        }
        // A reading of 285 becomes 28.5.
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** True while plugged in or while the battery reports charging or full. */
    public static boolean isCharging() {
        Intent intent = getBatteryIntent();
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Any plug source counts as charging, whatever the status says.
        return plugged != 0 || status == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * Design capacity in mAh from the platform power profile, 0 when the platform does not tell.
     */
    public static double getDefaultCapacity() {
        try {
            Context context = AppContext2.application;
            // The class is looked up by name at run time, so a platform without it or with a
            // different constructor ends in the catch and returns 0.
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = profile.getConstructor(Context.class).newInstance(context);
            Object capacity = profile.getMethod("getBatteryCapacity").invoke(instance);
            // A non-numeric return value also yields 0.
            return capacity instanceof Number ? ((Number) capacity).doubleValue() : 0.0;
        } catch (Throwable e) {
            return 0.0;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * Battery readings and the permission checks of the one-key permission page.
 */
public class AppOpsUtils {
    /**
     * Minutes of use one percent of charge gives when the system reports no drain current.
     */
    public static final int MINUTES_PER_PERCENT = 12;

    /**
     * The current battery reading from the system's sticky battery broadcast, or null when the
     * system has not sent one.
     */
    public static BatteryInfo getBatteryInfo() {
        Intent intent = AppContext2.application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        return ChargeStateMonitor.readBatteryInfo(intent);
    }

    /**
     * The reading shown when the system has none: a full battery, not charging.
     */
    public static BatteryInfo getDefaultBatteryInfo() {
        BatteryInfo info = new BatteryInfo();
        info.level = 100;
        info.scale = 100;
        info.status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        return info;
    }

    /**
     * Estimated minutes of use left: the remaining charge over the present drain current when
     * the system reports both, otherwise the level times MINUTES_PER_PERCENT. 0 when there is
     * no battery reading.
     */
    public static long getRemainingMinutes() {
        BatteryInfo info = getBatteryInfo();
        if (info == null) {
            return 0L;
        }
        BatteryManager manager = (BatteryManager) AppContext2.application.getSystemService(Context.BATTERY_SERVICE);
        if (manager != null && !info.charging) {
            long chargeMicroAmpHours = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            long currentMicroAmps = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            if (chargeMicroAmpHours > 0 && currentMicroAmps != 0 && currentMicroAmps != Long.MIN_VALUE) {
                return chargeMicroAmpHours * 60L / Math.abs(currentMicroAmps);
            }
        }
        return (long) info.level * MINUTES_PER_PERCENT;
    }

    /**
     * True when every permission the one-key permission page asks for is granted.
     */
    public static boolean isAllPermissionGranted() {
        return isNotificationAccessGranted() && isBatteryOptimizationIgnored();
    }

    /**
     * True when the app may read notifications (notification listener access).
     */
    public static boolean isNotificationAccessGranted() {
        Context context = AppContext2.application;
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * True when the app is exempt from battery optimization (always so before API 23).
     */
    public static boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) AppContext2.application.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(AppContext2.application.getPackageName());
    }

    /** True when the live wallpaper now set is this app's own. */
    public static boolean isLiveWallpaperSet(android.content.Context context) {
        android.app.WallpaperInfo info = android.app.WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    /** Starts the activity; false when no activity takes the intent or the start is refused. */
    public static boolean startActivitySafely(android.content.Context context, android.content.Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger.error("AppOpsUtils", e);
            return false;
        }
    }
}

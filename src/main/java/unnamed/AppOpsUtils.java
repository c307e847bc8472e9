/*
 * Reads battery and permission state from the system each time it is asked and keeps no state of
 * its own. Battery answers come from the sticky battery broadcast through ChargeStateMonitor, with
 * a drain-based or level-based estimate of minutes left. Permission answers combine notification
 * listener access, battery optimization, app ops read by reflection, and a maker's permission
 * provider with a saved user answer as fallback. Most methods use AppContext2.application, so it
 * must be set first, which isReady reports.
 */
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
        // Registering a null receiver only returns the last sticky battery intent, so there is
        // nothing to unregister afterwards.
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
        // The charging field is left at its default of false, so this reading shows a full battery
        // that is not charging.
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
        // While charging, the current-based estimate is skipped and the level-based fallback below
        // is used.
        if (manager != null && !info.charging) {
            long chargeMicroAmpHours = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            long currentMicroAmps = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Zero and Long.MIN_VALUE mean the current is missing or unsupported, so both fall
            // through to the fallback, and Math.abs makes the sign of the current irrelevant. For
            // example, 3,000,000 µAh at 500,000 µA gives 3,000,000 * 60 / 500,000 = 360 minutes.
            if (chargeMicroAmpHours > 0 && currentMicroAmps != 0 && currentMicroAmps != Long.MIN_VALUE) {
                return chargeMicroAmpHours * 60L / Math.abs(currentMicroAmps);
            }
        }
        // Level 50 gives 50 * 12 = 600 minutes.
        return (long) info.level * MINUTES_PER_PERCENT;
    }

    /**
     * True when every permission the one-key permission page asks for is granted.
     */
    public static boolean isAllPermissionGranted() {
        // Auto start is not part of this check; only notification access and the battery
        // optimization exemption count.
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
        // A missing power service counts as not exempt.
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
            // Starting from a context that is not an activity needs a new task, so the flag is
            // added only then. The caller's intent is changed in place.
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

    /** Answer of checkOp when the op does not exist on this system or cannot be read. */
    public static final int OP_UNKNOWN = -100;

    /**
     * Mode of the app op with the given AppOpsManager field name (e.g. the maker's "OP_AUTO_START") for this
     * app: 0 allowed, 1 ignored, 2 errored, 3 default; {@link #OP_UNKNOWN} when the op is not there.
     */
    public static int checkOp(String opName) {
        Context context = AppContext2.application;
        try {
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            // The op number is read by name from a static field of the app ops class. An op this
            // system lacks throws, and the method answers OP_UNKNOWN.
            int op = appOps.getClass().getDeclaredField(opName).getInt(null);
            java.lang.reflect.Method check = appOps.getClass().getMethod("checkOp", int.class, int.class, String.class);
            // checkOp is looked up and called by reflection with the op, this process's uid and
            // the package name. Any failure on the way, including a null service, gives
            // OP_UNKNOWN.
            return (Integer) check.invoke(appOps, op, android.os.Process.myUid(), context.getPackageName());
        } catch (Throwable e) {
            return OP_UNKNOWN;
        }
    }

    /**
     * Whether the system's permission manager lets this app start itself in the background (the vivo
     * permission provider, state 0 is allowed). Where that provider does not answer, the user's own
     * confirmation on the one-key permission page counts.
     */
    public static boolean isAutoStartAllowed() {
        Context context = AppContext2.application;
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    android.net.Uri.parse("content://com.vivo.permissionmanager.provider.permission/bg_start_up_apps"),
                    null, "pkgname = ?", new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the currentstate column of the first matching row. A query error or an
                // empty result falls through to the saved preference.
                return cursor.getInt(cursor.getColumnIndex("currentstate")) == 0;
            }
        } catch (Throwable e) {
            Logger.error("AppOpsUtils", e);
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including after the early return above.
                cursor.close();
            }
        }
        // With no saved answer the default is false, so auto start counts as not allowed.
        return Prefs.getBoolean("auto_start_permission", false);
    }

    /** True while the battery charges (plugged in or charging), by the current reading. */
    public static boolean isCharging() {
        BatteryInfo info = getBatteryInfo();
        // No battery reading counts as not charging.
        return info != null && info.charging;
    }

    /**
     * True when the charge time comes from the app's own estimate, because no power state
     * service ("_power_state") is offered.
     */
    public static boolean shouldEstimateChargeTime() {
        ServiceManager serviceManager = ServiceManagerHolder.serviceManager;
        // Either a missing service manager or a missing "_power_state" service means the app makes
        // its own estimate.
        return serviceManager == null || serviceManager.getService("_power_state") == null;
    }

    /** True once the application is up (its context is set). */
    public static boolean isReady() {
        return AppContext2.application != null;
    }
}

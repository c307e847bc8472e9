/*
 * Bundles stateless lookups with one static callback field. The two activity getters read two
 * different trackers: ActivityCallbacks for the last resumed activity and ActivityTracker for the
 * last created one. The memory figures come from a fresh ActivityManager.MemoryInfo on each call
 * and are converted to KB. The MAC address comes from the wlan0 interface. toPowerDesList turns a
 * time-to-level map into per-day charge and discharge totals for the history page, and bytesToMB
 * formats sizes with two decimals.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.talrobex.function.battery.model.BatterPowerDes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Looks up the app's activity now in front.
 */
public class MemoryInfoUtil {

    /** The activity last resumed and not destroyed since, or null. */
    public static Activity getTopActivity() {
        return ActivityCallbacks.INSTANCE.getTopActivity();
    }

    /** Total memory of the device in KB. */
    public static long getTotalMemory() {
        // MemoryInfo reports bytes; dividing by 1024 gives KB, so 4294967296 bytes become 4194304.
        return readMemoryInfo().totalMem / 1024;
    }

    /** Memory available to apps now, in KB. */
    public static long getAvailableMemory() {
        return readMemoryInfo().availMem / 1024;
    }

    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppContext2.application.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the fresh MemoryInfo is returned unfilled, so both getters
        // report 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /** Hardware address of wlan0, or the platform's placeholder when it is withheld. */
    public static String getMacAddress() {
        try {
            // Any failure, including a null interface enumeration that makes Collections.list
            // throw, is caught below and ends in the fallback string.
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface with no readable address ends the search at once instead
                    // of trying other interfaces.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, with negative bytes formatted as
                    // unsigned, so the byte -85 gives "ab".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignore) {
        }
        // Returned when there is no wlan0, its address is null, or any lookup fails.
        return "02:00:00:00:00:00";
    }

    /** Told the source of each opening of the one-key permission page; null when nobody listens. */
    public static PermissionCallback2 callback;

    /** Days of battery history the history page shows. */
    public static final int HISTORY_DAYS = 7;

    /**
     * Sums recorded levels (time in ms to percent) per day for the last HISTORY_DAYS days; entry 0
     * is today. Each rise between two readings of a day adds to chargePercent (a rise after no
     * rise counts one charge), each fall adds to disChargePercent.
     */
    public static ArrayList<BatterPowerDes> toPowerDesList(TreeMap<Long, Float> levels) {
        ArrayList<BatterPowerDes> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Sets the calendar to 00:00:00.000 today in the default time zone, the start of the day
        // entry 0 covers.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < HISTORY_DAYS; i++) {
            long start = calendar.getTimeInMillis();
            // Each window is [start, end), since subMap includes its lower key and excludes its
            // upper one; stepping back two days undoes the forward step and moves to the previous
            // midnight, so i = 0 covers today and i = 1 covers yesterday.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            long end = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            BatterPowerDes des = new BatterPowerDes();
            Float last = null;
            boolean rising = false;
            for (Map.Entry<Long, Float> entry : levels.subMap(start, end).entrySet()) {
                float level = entry.getValue();
                if (last != null) {
                    // Changes are rounded to whole percent, so 50 then 50.3 changes nothing and
                    // leaves rising as it was; readings 50, 60, 55, 70 give chargePercent 25,
                    // chargeCount 2 and disChargePercent 5.
                    int delta = Math.round(level - last);
                    if (delta > 0) {
                        des.chargePercent += delta;
                        if (!rising) {
                            des.chargeCount++;
                        }
                        rising = true;
                    } else if (delta < 0) {
                        // delta is negative here, so subtracting it adds the size of the fall.
                        des.disChargePercent -= delta;
                        rising = false;
                    }
                }
                // last starts as null for each day, so the change across midnight between two days
                // is never counted.
                last = level;
            }
            // A day with no readings still gets an entry, so the list always has HISTORY_DAYS
            // items in day order.
            list.add(des);
        }
        return list;
    }

    /** Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50". */
    public static String bytesToMB(long bytes) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; the value
        // is rounded, so 1048575 bytes give "1.00".
        return String.format(Locale.US, "%.2f", bytes / 1024.0 / 1024.0);
    }

    /** The activity created last that still exists (ActivityTracker), or null. */
    public static android.app.Activity getCurrentActivity() {
        java.lang.ref.WeakReference<android.app.Activity> ref = ActivityTracker.getInstance().activityRef;
        // The weak reference lets the activity be collected, so this can be null even while a
        // tracked activity was recently alive.
        return ref == null ? null : ref.get();
    }
}

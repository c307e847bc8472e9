/*
 * A singleton that reads the battery design capacity once in init and builds today's per-app
 * foreground-time list on the shared executor. loadData replaces appPowerList as a whole from the
 * worker thread, then posts to the main thread to notify whichever listener is set at that moment.
 * Through the volatile field, readers see either the old list or the new one, never a half-built
 * list. The list is not sorted here.
 */
package unnamed;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talrobex.battery.business.powerusage.PowerInfoPerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery's design capacity and today's use of each installed app (time in front, from the usage statistics,
 * which need the usage-access permission). {@link #loadData} refreshes the list in the background and tells
 * {@link #listener} on the main thread.
 */
public class PowerUsageDataManager {
    private static final PowerUsageDataManager INSTANCE = new PowerUsageDataManager();

    /** The design capacity in mAh, or 0 when the system does not tell it. */
    public volatile int batteryCapacity;
    /** Today's apps with time in front, longest first after sorting; replaced by each load. */
    public volatile List<PowerInfoPerApp> appPowerList = new ArrayList<>();
    /**
     * Read once per load, on the main thread. If it is null, the load finishes silently and only
     * appPowerList is updated.
     */
    public volatile Callback listener;

    /** Told when a load has finished. */
    public interface Callback {
        void onDataLoaded();
    }

    public static PowerUsageDataManager getInstance() {
        return INSTANCE;
    }

    /** Reads the capacity and starts the first load. */
    public void init() {
        // Read on the calling thread, before the first background load starts.
        batteryCapacity = readBatteryCapacity(AppContext2.context);
        loadData();
    }

    public void loadData() {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                appPowerList = queryUsage(AppContext2.context);
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        Callback callback = listener;
                        if (callback != null) {
                            callback.onDataLoaded();
                        }
                    }
                });
            }
        });
    }

    /** The capacity the system's power profile gives, through its hidden class; 0 if that fails. */
    public static int readBatteryCapacity(Context context) {
        try {
            // Reflection on a hidden platform class. Any failure, such as a missing class or a
            // blocked method, returns 0 through the Throwable catch.
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            Object capacity = profileClass.getMethod("getBatteryCapacity").invoke(profile);
            // A Number result is truncated toward zero, so 3000.7 gives 3000; a result that is not
            // a Number gives 0.
            return capacity instanceof Number ? (int) ((Number) capacity).doubleValue() : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    private static List<PowerInfoPerApp> queryUsage(Context context) {
        List<PowerInfoPerApp> list = new ArrayList<>();
        // Usage statistics are read only from API 22 on; older systems get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return list;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        // Asks for daily buckets from the start of today up to now. Without usage access the
        // system returns no stats, so the list stays empty.
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                AppContext2.startOfDay(now), now);
        if (stats == null) {
            return list;
        }
        PackageManager pm = context.getPackageManager();
        for (UsageStats stat : stats) {
            // Milliseconds become whole seconds, rounded down: 1999 ms gives 1 s, and a bucket
            // under 1000 ms is skipped.
            long seconds = stat.getTotalTimeInForeground() / 1000;
            if (seconds <= 0) {
                continue;
            }
            PowerInfoPerApp info = null;
            // The same package can appear in several buckets, and this linear search merges them
            // into one entry. Example: buckets of 120 s and 30 s end as a usageTime of 150.
            for (PowerInfoPerApp known : list) {
                if (known.packageName.equals(stat.getPackageName())) {
                    info = known;
                    break;
                }
            }
            if (info == null) {
                ApplicationInfo appInfo;
                try {
                    appInfo = pm.getApplicationInfo(stat.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is no longer installed is skipped, along with its time.
                    continue;
                }
                info = new PowerInfoPerApp();
                info.packageName = stat.getPackageName();
                info.label = String.valueOf(pm.getApplicationLabel(appInfo));
                info.uid = appInfo.uid;
                list.add(info);
            }
            // Time is added in seconds. Every listed app is marked as foreground, since each one
            // has foreground time.
            info.usageTime += seconds;
            info.isForeground = true;
        }
        return list;
    }
}

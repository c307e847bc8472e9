/*
 * One process-wide instance owns a Timer thread that runs coolIfHot at once and then every 60
 * seconds. The switched-on apps live in Prefs under KEY_APPS as a comma-joined package string.
 * loadConfigs builds the settings list from launcher activities and that string, saveConfigs
 * merges the user's choices back into it, and coolIfHot reads the same string on each run. The
 * temperature comes from the sticky ACTION_BATTERY_CHANGED broadcast, so no receiver stays
 * registered.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Auto cooling: while its switch is on, a timer reads the battery temperature every minute and,
 * at or above the chosen threshold ("auto_cooling_threshold_value", 30 to 40 degrees), stops the
 * background processes of the apps switched on for it.
 */
public class CoolingManager {
    public static final String KEY_APPS = "auto_cooling_apps";
    public static final CoolingManager instance = new CoolingManager();

    /** Running check; null while auto cooling is off. */
    public Timer timer;

    public static CoolingManager getInstance() {
        return instance;
    }

    /** One launchable app and whether auto cooling may stop it. */
    public static class Config {
        public String packageName;
        public Drawable icon;
        public String label;
        public boolean enabled;
    }

    /** Starts the minute check unless it already runs. */
    public void start() {
        // A second start while the timer exists is ignored, so only one check thread runs; nothing
        // in this class sets timer back to null.
        if (timer != null) {
            return;
        }
        // Timer runs its tasks on its own non-daemon thread named "auto_cooling", not on the main
        // thread, so coolIfHot must not touch views.
        timer = new Timer("auto_cooling");
        // Delay 0 runs the first check immediately, and the period of 60 000 ms (60 × 1000)
        // repeats it with fixed delay, so a slow run pushes the next one back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                coolIfHot();
            }
        }, 0, 60 * 1000L);
    }

    /** The launchable apps other than this one, each with its stored switch. */
    public List<Config> loadConfigs() {
        Context context = AppContext2.context;
        PackageManager pm = context.getPackageManager();
        Set<String> enabled = getEnabledPackages();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<Config> configs = new ArrayList<Config>();
        // One entry per launcher activity, so a package with two launcher icons appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // The app itself is never listed.
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            Config config = new Config();
            config.packageName = pkg;
            config.icon = info.loadIcon(pm);
            config.label = String.valueOf(info.loadLabel(pm));
            // The switch shows whether the package is in the stored set; stored packages that are
            // no longer installed stay in the set but are not listed.
            config.enabled = enabled.contains(pkg);
            configs.add(config);
        }
        return configs;
    }

    /** Stores the switch of each given app; apps not in the list keep theirs. */
    public void saveConfigs(List<Config> configs) {
        // Starts from the stored set rather than an empty one, so apps missing from configs, such
        // as uninstalled ones, keep their stored switch.
        Set<String> enabled = getEnabledPackages();
        for (Config config : configs) {
            if (config.enabled) {
                enabled.add(config.packageName);
            } else {
                enabled.remove(config.packageName);
            }
        }
        // A HashSet has no fixed order, so the order of the stored string can change between
        // saves.
        Prefs.putString(KEY_APPS, TextUtils.join(",", enabled), null);
    }

    public Set<String> getEnabledPackages() {
        // An empty or missing value gives an empty set; without the isEmpty check, splitting an
        // empty string would add one empty entry.
        String stored = Prefs.getString(KEY_APPS, "", null);
        Set<String> packages = new HashSet<String>();
        if (!TextUtils.isEmpty(stored)) {
            // e.g. "a.b,c.d" becomes {a.b, c.d}; repeated names collapse into one entry in the
            // set.
            packages.addAll(Arrays.asList(stored.split(",")));
        }
        return packages;
    }

    /** Stops the switched-on apps when the battery is at or above the threshold. */
    public void coolIfHot() {
        Context context = AppContext2.context;
        // registerReceiver with a null receiver only returns the current sticky battery intent, or
        // null if none has been sent yet.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, e.g. 372 becomes 37.2; a missing
        // extra reads 0 and so stays below every threshold.
        float temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        // The int threshold is compared with the float reading, e.g. with threshold 35 a reading
        // of 34.9 returns here and 35.0 goes on.
        if (temperature < Prefs.getInt("auto_cooling_threshold_value", 35)) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : getEnabledPackages()) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and ends only
            // background processes of the package, not an app in the foreground.
            am.killBackgroundProcesses(pkg);
        }
    }
}

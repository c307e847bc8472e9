/*
 * Holds the key and preference file of the power-monitor switch, read through SpHelper with true
 * as the default, and a wrapper around startService on AppContext2.context. MonitorPowerToggle
 * writes to the same key and file.
 */
package unnamed;

import android.content.Intent;

/**
 * The power-monitor setting (file "batteryMonitor", on unless switched off) and the safe way the app starts its
 * background services.
 */
public class MonitorPowerSetting {
    public static final String KEY_ENABLED = "sp_setting_notify_monitorpower_enable";

    /** The process whose foreground start last started the services; 0 before the first. */
    public static long lastPid;

    public static boolean isEnabled() {
        return SpHelper.getBoolean(KEY_ENABLED, true, "batteryMonitor");
    }

    /** Starts the service; a refusal by the system (e.g. a background start) is only logged. */
    public static void startService(Intent intent) {
        try {
            // From Android 8 on, starting a service from the background can throw
            // IllegalStateException; catching every Exception keeps that from reaching the caller.
            AppContext2.context.startService(intent);
        } catch (Exception e) {
            Logger.error("StartService", e);
        }
    }
}

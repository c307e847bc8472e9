/*
 * Answers device questions from system build fields and secure settings at each call and holds no
 * state. The manufacturer and brand comparisons ignore case.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;

/**
 * Facts about this device that the app asks in several places (set as {@code AppContext2.helper}).
 */
public class AppState {

    /** Whether the splash asks the user to pick the live wallpaper through the system picker. */
    public boolean useLivePicker() {
        return true;
    }

    public String getUdid() {
        String id = Settings.Secure.getString(AppContext2.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public boolean isHuawei() {
        // A match on either the manufacturer or the brand is enough, so a device that matches only
        // the brand string still counts.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public boolean isMiuiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** ROMs whose settings call the switch "run in background". */
    public boolean isBackgroundRunRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** ROMs whose settings call the switch "high power consumption". */
    public boolean isPowerConsumptionRom() {
        // Picks exactly the devices that isHuawei picks.
        return isHuawei();
    }
}

/*
 * Decides whether night mode applies, from a clock time in the device's default time zone and the
 * charging flag of BatteryInfo.
 */
package unnamed;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import java.util.Calendar;

/**
 * When night mode applies: from 23:00 to 7:00 local time, while the battery is not charging.
 */
public class NightModeRules {
    public static final int START_HOUR = 23;
    public static final int END_HOUR = 7;

    public boolean shouldApply(long time, BatteryInfo info) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The window crosses midnight, hence the OR: hour 23 and hours 0 to 6 count, hours 7 to 22
        // do not. A null BatteryInfo counts as not charging.
        boolean night = hour >= START_HOUR || hour < END_HOUR;
        return night && (info == null || !info.charging);
    }
}

/*
 * Starts at 100 and subtracts one penalty for charge level and one for temperature, taken from
 * AppOpsUtils' current reading.
 */
package unnamed;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * Scores the battery's state from 0 to 100 from the current reading: a low charge or a hot
 * battery lowers the score. 70 and above counts as a safe state.
 */
public class BatteryScoreManager {
    public static final BatteryScoreManager instance = new BatteryScoreManager();

    public static BatteryScoreManager getInstance() {
        return instance;
    }

    public int getScore() {
        BatteryInfo info = AppOpsUtils.getBatteryInfo();
        if (info == null) {
            // Without a reading, the battery scores as fully safe.
            return 100;
        }
        int score = 100;
        if (info.level <= 20) {
            // Example: level 15 at 420 (42.0 degrees) scores 100 - 40 - 15 = 45.
            score -= 40;
        } else if (info.level <= 50) {
            score -= 20;
        }
        // Temperature is in tenths of a degree Celsius.
        if (info.temperature >= 450) {
            score -= 30;
        } else if (info.temperature >= 400) {
            score -= 15;
        }
        // With these penalties the lowest score is 30, for a battery that is both low and hot.
        return Math.max(0, score);
    }
}

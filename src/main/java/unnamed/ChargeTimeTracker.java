/*
 * Records when power is connected and formats the time since then as a localized minutes or
 * hours-and-minutes string. connectTime is static and set by each ACTION_POWER_CONNECTED
 * broadcast, so formatElapsedTime reads the latest one; before any broadcast it measures from 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.talrobex.function.R;
import com.talrobex.receiver.BatteryChangedReceiver;

public class ChargeTimeTracker implements BatteryChangedReceiver.Listener {
    public static long connectTime;
    public static boolean charging;

    public static String formatElapsedTime() {
        // 时间间隔 毫秒
        long elapsedTimeMilliseconds = Math.abs(System.currentTimeMillis() - connectTime);
        // 秒
        long elapsedTimeSeconds = elapsedTimeMilliseconds / 1000;
        // 不足一分钟
        if (elapsedTimeSeconds < 60) {
            // Anything under 60 seconds, including 0, is shown as 1 minute.
            return AppContext2.context.getString(R.string.function_time_unit_minutes, 1);
        }
        // 分钟
        long elapsedTimeMinutes = elapsedTimeSeconds / 60;
        // Example: 59 minutes prints as 59 minutes, while 125 minutes falls through and prints as
        // 2 hours and 5 minutes.
        if (elapsedTimeMinutes < 60) {
            return AppContext2.context.getString(R.string.function_time_unit_minutes, elapsedTimeMinutes);
        }
        // 小时
        long elapsedTimeHours = elapsedTimeMinutes / 60;
        elapsedTimeMinutes = elapsedTimeMinutes % 60;

        return AppContext2.context.getString(R.string.function_time_unit_hours_and_minutes,
                elapsedTimeHours, elapsedTimeMinutes);
    }

    @Override
    public String[] getActions() {
        return new String[]{Intent.ACTION_POWER_CONNECTED};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectTime = System.currentTimeMillis();
    }
}

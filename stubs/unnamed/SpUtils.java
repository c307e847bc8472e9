// Stands in for the game SDK's preference helper, which no registry serves; it keeps the values in the app's preferences.
package unnamed;

import java.util.Calendar;

/** Stored values of the game SDK, and a same-day check for them. */
public class SpUtils {
    public static void putString(String key, String value) {
        GameDataUtils.preferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return GameDataUtils.preferences().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        GameDataUtils.preferences().edit().putLong(key, value).apply();
    }

    public static boolean isSameDayAsNow(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}

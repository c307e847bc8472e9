// Stands in for the game SDK's settings store and remote switches, which no registry serves: values live in the app's preferences, switches keep their defaults, and no ad settings can be fetched.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Stored values of the game SDK and its remote switches. */
public class GameDataUtils {

    public static SharedPreferences preferences() {
        return AppContext2.context.getSharedPreferences("cmgamesdk", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /** A remote switch; without the game service each one has its default. */
    public static <T> T getValue(String section, String key, T defaultValue, Class<T> type) {
        return defaultValue;
    }

    /** Fetches the games' ad settings; there is no game service, so the callback gets null. */
    public static void requestAdConfig(CmGameAdConfigCallback callback) {
        callback.onResult(null);
    }
}

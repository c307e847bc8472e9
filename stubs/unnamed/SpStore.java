// Stands in for the game SDK's account cache, which no registry serves; it keeps the values in the app's preferences.
package unnamed;

/** Cached values of the game account. */
public class SpStore {
    public static Object storage = new PrefStorage(GameDataUtils.preferences());

    public static String getString(String key, String defaultValue) {
        return ((PrefStorage) storage).preferences.getString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return ((PrefStorage) storage).preferences.getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        ((PrefStorage) storage).preferences.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        ((PrefStorage) storage).preferences.edit().putLong(key, value).apply();
    }

    public static String getStringPref(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putLongPref(String key, long value) {
        putLong(key, value);
    }

    /** Stores a value (the common values of the game SDK). */
    public static void log(String key, String value) {
        putString(key, value);
    }

    /** Runs a task in the background. */
    public static void execute(Runnable task) {
        ExecutorHolder.getExecutor().execute(task);
    }

    /** A remote switch of the game SDK by name; off unless the service turned it on. */
    public static boolean isEnabled(String switchName) {
        return GameDataUtils.getValue("switch", switchName, false, Boolean.class);
    }

    /** The connection type: ConnectivityManager's TYPE_WIFI, TYPE_MOBILE and so on, -1 when offline. */
    public static int getNetworkType(android.content.Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Throwable e) {
            return -1;
        }
    }
}

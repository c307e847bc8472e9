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
}

/*
 * Both SharedPrefs instances are built once, when the class loads, from whatever
 * AppContext.getContext() returns then, and each call unwraps their prefs field.
 */
package unnamed;

/**
 * 管理cmgame_sdk_light和cmgame_sdk两个sp文件的内容
 * 读方法先读cmgame_sdk，读不到再读cmgame_sdk_light
 * 写方法仅写cmgame_sdk
 */
public final class PrefsHelper {

    public static Preferences defaultPrefs = new SharedPrefs(AppContext.getContext(), "cmgame_sdk_light");
    public static Preferences appPrefs = new SharedPrefs(AppContext.getContext(), "cmgame_sdk");

    public static String getString(String key, String defaultValue) {
        // The check uses contains rather than the value. If appPrefs lacks "k" and the light file
        // has "k"="a", the result is "a"; once appPrefs holds "k"="b", the result is "b".
        if (((SharedPrefs) appPrefs).prefs.contains(key)) {
            return ((SharedPrefs) appPrefs).prefs.getString(key, defaultValue);
        }
        return ((SharedPrefs) defaultPrefs).prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        StringUtils.putString(((SharedPrefs) appPrefs).prefs, key, value);
    }

    public static void putLong(String key, long value) {
        ((SharedPrefs) appPrefs).prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        if (((SharedPrefs) appPrefs).prefs.contains(key)) {
            return ((SharedPrefs) appPrefs).prefs.getLong(key, defaultValue);
        }
        return ((SharedPrefs) defaultPrefs).prefs.getLong(key, defaultValue);
    }
}

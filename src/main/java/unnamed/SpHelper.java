/*
 * Static wrappers over SharedPreferences that always open the named file in private mode through
 * the application context, with a null file name meaning DEFAULT_FILE. Every reader returns the
 * caller's default when the key is absent. Every writer commits through apply, so later reads see
 * the value at once while the disk write finishes in the background. The get and put overloads
 * only forward to the typed methods, and Java's overload resolution picks the type from the
 * default or value argument.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences by key, value and file name; a null file name means the app's default file.
 * {@link Prefs} and {@link PrefsStore} are the same helper under the names other files use.
 */
public class SpHelper {
    public static final String DEFAULT_FILE = "default_sp";

    public static SharedPreferences getPreferences(String fileName) {
        // AppContext2.context must be set before any call, since every method in this class goes
        // through here.
        return AppContext2.context.getSharedPreferences(fileName == null ? DEFAULT_FILE : fileName, Context.MODE_PRIVATE);
    }

    /** True when the file holds a value for key. */
    public static boolean contains(String key, String fileName) {
        return getPreferences(fileName).contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue, String fileName) {
        // As with all SharedPreferences getters, reading a key that was stored under another type
        // throws ClassCastException instead of returning the default.
        return getPreferences(fileName).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue, null);
    }

    public static int getInt(String key, int defValue, String fileName) {
        return getPreferences(fileName).getInt(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(key, defValue, null);
    }

    public static long getLong(String key, long defValue, String fileName) {
        return getPreferences(fileName).getLong(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getLong(key, defValue, null);
    }

    public static String getString(String key, String defValue, String fileName) {
        return getPreferences(fileName).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, null);
    }

    /** The value in the default file, or "" when the key is absent. */
    public static String getString(String key) {
        return getString(key, "", null);
    }

    /** Doubles are kept as their text, as SharedPreferences has no double type. */
    public static double getDouble(String key, double defValue, String fileName) {
        // Read as a string, so a value stored by putDouble comes back. A value written by one of
        // the other typed puts would throw ClassCastException here.
        String value = getPreferences(fileName).getString(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            // Text that is not a number gives the default: for example "1.5" gives 1.5 and "abc"
            // gives defValue.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static void putBoolean(String key, boolean value, String fileName) {
        getPreferences(fileName).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(key, value, null);
    }

    public static void putInt(String key, int value, String fileName) {
        getPreferences(fileName).edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt(key, value, null);
    }

    public static void putLong(String key, long value, String fileName) {
        getPreferences(fileName).edit().putLong(key, value).apply();
    }

    public static void putLong(String key, long value) {
        putLong(key, value, null);
    }

    public static void putString(String key, String value, String fileName) {
        getPreferences(fileName).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(key, value, null);
    }

    public static boolean get(String key, boolean defValue, String fileName) {
        return getBoolean(key, defValue, fileName);
    }

    /**
     * The type of the default's literal decides which stored type is read: get(key, 5) picks the
     * int overload and get(key, 5L) the long one.
     */
    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue, null);
    }

    public static int get(String key, int defValue, String fileName) {
        return getInt(key, defValue, fileName);
    }

    public static int get(String key, int defValue) {
        return getInt(key, defValue, null);
    }

    public static long get(String key, long defValue, String fileName) {
        return getLong(key, defValue, fileName);
    }

    public static long get(String key, long defValue) {
        return getLong(key, defValue, null);
    }

    public static String get(String key, String defValue, String fileName) {
        return getString(key, defValue, fileName);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue, null);
    }

    public static void put(String key, boolean value, String fileName) {
        putBoolean(key, value, fileName);
    }

    public static void put(String key, int value, String fileName) {
        putInt(key, value, fileName);
    }

    public static void put(String key, long value, String fileName) {
        putLong(key, value, fileName);
    }

    public static void put(String key, String value, String fileName) {
        putString(key, value, fileName);
    }

    /** Stores a double as its text; getDouble reads it back. */
    public static void putDouble(String key, double value, String fileName) {
        // String.valueOf gives the shortest text that parses back to the same double. For example
        // 0.1 is stored as "0.1" and getDouble returns exactly 0.1.
        putString(key, String.valueOf(value), fileName);
    }

    /** The flag in the file, false when it was never stored. */
    public static boolean getBoolean(String key, String fileName) {
        return getBoolean(key, false, fileName);
    }
}

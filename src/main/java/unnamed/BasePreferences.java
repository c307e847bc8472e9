/*
 * Reads and writes booleans and longs in one private SharedPreferences file chosen by name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app.
 */
public class BasePreferences {
    public final String name;

    public BasePreferences(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        // The file is looked up on every call through AppContext2.context, which must already be
        // set.
        return AppContext2.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk asynchronously, so a read right after
        // sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }
}

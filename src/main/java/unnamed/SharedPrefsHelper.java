/*
 * Wraps SharedPreferences files, keeping one cached helper per file name in a static map. Getters
 * fall back to the given default, and putters drop any error. A null or empty name falls back to
 * "tt_ad_sdk_sp". When the helper was built with a null context, its preferences stay null. Every
 * read then returns the default and every write does nothing, because each call catches any
 * Throwable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefsHelper {
    public SharedPreferences preferences;
    /**
     * The map is shared across calls and never cleared, so the first helper created for a name is
     * returned for that name from then on, even if it was built with a null context.
     */
    public static Map<String, SharedPrefsHelper> instances = new HashMap<>();

    public SharedPrefsHelper(String name, Context context) {
        if (context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static SharedPrefsHelper getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = "tt_ad_sdk_sp";
        }

        SharedPrefsHelper pangleSharedPrefs = instances.get(name);
        if (pangleSharedPrefs == null) {
            pangleSharedPrefs = new SharedPrefsHelper(name, context);
            instances.put(name, pangleSharedPrefs);
        }
        return pangleSharedPrefs;
    }

    public String getString(@NonNull String key, @NonNull String def) {
        String result;
        try {
            // A missing key returns def. A value stored under this key with another type makes
            // getString throw ClassCastException, which is caught and also yields def.
            result = preferences.getString(key, def);
        } catch (Throwable tr) {
            result = def;
        }
        return result;
    }

    public int getInt(@NonNull String key, int def) {
        int result;
        try {
            result = preferences.getInt(key, def);
        } catch (Throwable tr) {
            result = def;
        }
        return result;
    }

    public long getLong(@NonNull String key, long def) {
        long result;
        try {
            result = preferences.getLong(key, def);
        } catch (Throwable tr) {
            result = def;
        }
        return result;

    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> def) {
        Set<String> result;
        try {
            result = preferences.getStringSet(key, def);
        } catch (Throwable tr) {
            result = def;
        }
        return result;
    }

    public void putString2(@NonNull String key, @NonNull String value) {
        try {
            // apply() updates the in-memory values at once and writes them to disk in the
            // background, without reporting whether the write succeeded.
            preferences.edit().putString(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    /**
     * Returns "" when the key is missing or unreadable, since getString already catches any
     * errors.
     */
    public String getStringOrEmpty(@NonNull String key) {
        String result;
        try {
            result = getString(key, "");
        } catch (Throwable tr) {
            result = null;
        }
        return result;
    }

    public void putInt2(@NonNull String key, int value) {
        try {
            preferences.edit().putInt(key, value).apply();
        } catch (Throwable tr) {
        }

    }

    public void putLong3(@NonNull String key, long value) {
        try {
            preferences.edit().putLong(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public float getFloat(@NonNull String key, float def) {
        float result;
        try {
            result = preferences.getFloat(key, def);
        } catch (Throwable tr) {
            result = def;
        }
        return result;
    }

    public void putStringSet2(@NonNull String key, @NonNull Set<String> value) {
        try {
            preferences.edit().putStringSet(key, value).apply();
        } catch (Throwable tr) {
        }
    }

}

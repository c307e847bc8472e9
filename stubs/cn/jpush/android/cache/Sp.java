// Stand-in for the JPush SDK's (cn.jpush.android.cache) Sp preference store, which no registry serves.
package cn.jpush.android.cache;

import android.content.Context;

/** The push core's preference store. */
public class Sp {

    private static final String PREFS = "cn.jpush.android.prefs";

    /** The stored value under the key, or the key's default value. */
    public static String get(Context context, Key key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key.name, key.value);
    }

    /** Stores the key's value. */
    public static void set(Context context, Key key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key.name, key.value).apply();
    }
}

// Stand-in for the Klevin ad SDK (SpHelper, its preferences).
package com.tencent.klevin.utils;

import android.content.Context;

/** The SDK's shared preferences. */
public final class SpHelper {
    private static final String NAME = "klevin_sp";

    private SpHelper() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

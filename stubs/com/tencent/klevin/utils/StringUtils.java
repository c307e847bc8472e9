// Stand-in for the Klevin ad SDK (StringUtils).
package com.tencent.klevin.utils;

import android.text.TextUtils;

/** String checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}

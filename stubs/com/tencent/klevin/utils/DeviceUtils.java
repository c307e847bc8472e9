// Stand-in for the Klevin ad SDK (DeviceUtils).
package com.tencent.klevin.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Device facts. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

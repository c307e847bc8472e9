// Stand-in for the Huawei ads SDK (HwAds, its entry point): init succeeds.
package com.huawei.hms.ads;

import android.content.Context;

/** SDK entry point. */
public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }

    public static String getSDKVersion() {
        // A fixed text, not an SDK version number.
        return "stand-in";
    }
}

// Stand-in for the FS ad SDK (FSAdRequestSupplyUtil): the ad module's version name.
package com.obrilor.video.ad;

import com.obrilor.video.config.FSSDKVersion;

/** Request helpers. */
public final class FSAdRequestSupplyUtil {
    private FSAdRequestSupplyUtil() {
    }

    public static String getSDKVersionName() {
        return FSSDKVersion.SDK_VERSION_NAME;
    }
}

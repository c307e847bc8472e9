// Stand-in for the Klevin ad SDK (ApkInfoUtils, the records its download service keeps of advertised APKs). That
// service is not in this app, so no APK was downloaded through it and no package has install tracking URLs.
package com.tencent.klevin.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Records of advertised APKs. */
public final class ApkInfoUtils {

    private ApkInfoUtils() {
    }

    /** The tracking URLs to call when packageName is installed: none without a download record. */
    public static List<String> getInstallTrackUrls(Context context, String packageName) {
        return new ArrayList<>();
    }
}

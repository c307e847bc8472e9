// Stand-in for the Pangle ad SDK (TTAdManager): makes the loaders, which answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Makes ad loaders and tells the SDK version. */
public class TTAdManager {
    /** Version string of this stand-in (no real SDK is linked). */
    public static final String VERSION = "stand-in";

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Fixed text, where Pangle returns its SDK version.
     */
    public String getSDKVersion() {
        return VERSION;
    }
}

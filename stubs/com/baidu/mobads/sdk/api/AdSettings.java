// Stand-in for the Baidu ad SDK (AdSettings): the version string of the stand-in.
package com.baidu.mobads.sdk.api;

/** SDK settings and info. */
public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Fixed text, where Baidu's SDK returns its version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}

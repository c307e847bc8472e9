// Stand-in for the GDT ad SDK (SDKStatus): the version string of the stand-in.
package com.qq.e.comm.managers.status;

/** SDK status. */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        // Fixed text, unlike the GDT SDK, which returns its own version number.
        return "stand-in";
    }
}

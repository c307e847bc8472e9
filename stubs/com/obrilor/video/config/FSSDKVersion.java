// Stand-in for the FS ad SDK (FSSDKVersion): version name of the stand-in and the channel the app sets.
package com.obrilor.video.config;

/** SDK version info. */
public final class FSSDKVersion {
    public static String SDK_VERSION_NAME = "stand-in";
    public static String TKSDK_CHANNEL = "";

    private FSSDKVersion() {
    }
}

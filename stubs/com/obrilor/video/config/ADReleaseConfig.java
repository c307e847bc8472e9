// Stand-in for the FS ad SDK (ADReleaseConfig, request credentials from the init answer): plain fields.
package com.obrilor.video.config;

/** Credentials of FS ad requests. */
public final class ADReleaseConfig {
    public static String ADAPICode = "";
    public static String TOKEN = "";
    public static String AD_CHANNEL = "";

    private ADReleaseConfig() {
    }
}

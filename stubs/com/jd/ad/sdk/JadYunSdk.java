// Stand-in for the JD ad SDK (JadYunSdk, its entry point): init succeeds and keeps the config.
package com.jd.ad.sdk;

import android.app.Application;

/** SDK entry point. */
public final class JadYunSdk {
    private static JadYunSdkConfig config;

    private JadYunSdk() {
    }

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}

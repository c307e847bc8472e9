// Stand-in for the JD ad SDK (JadYunSdkConfig, the init settings): holds the values the app sets.
package com.jd.ad.sdk;

/** Settings passed to JadYunSdk.init. */
public class JadYunSdkConfig {
    public String appId;
    public boolean enableLog;

    /** Builds a JadYunSdkConfig. */
    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            config.enableLog = enable;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}

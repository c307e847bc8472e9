// Stand-in for the Pangle ad SDK (TTAdConfig, the init settings): holds the values the app sets.
package com.bytedance.sdk.openadsdk;

/** Settings passed to TTAdSdk.init. */
public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean debug;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public int[] directDownloadNetworkType;
    public boolean useTextureView;
    public boolean supportMultiProcess;
    public boolean asyncInit;
    public String data;

    /** Builds a TTAdConfig. */
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder asyncInit(boolean async) {
            config.asyncInit = async;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

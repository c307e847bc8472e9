// Stand-in for the Klevin ad SDK (AdConfigManager, ad settings the SDK fetches from its server): no server config is
// fetched here, so every template gets the SDK defaults.
package com.tencent.klevin.data.config;

/** Per-template ad settings. */
public class AdConfigManager {
    /** The splash countdown when no config says otherwise (the splash page's own default is 3000 ms). */
    private static final long DEFAULT_COUNTDOWN_SECONDS = 3;
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** 0: no compliance bar on the ad. */
    public int getComplianceType(long template) {
        return 0;
    }

    public String getComplianceText(long template) {
        return "";
    }

    public long getCountdownSeconds(long template) {
        return DEFAULT_COUNTDOWN_SECONDS;
    }
}

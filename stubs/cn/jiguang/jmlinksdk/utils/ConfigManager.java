// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) ConfigManager, which no registry serves.
package cn.jiguang.jmlinksdk.utils;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.models.response.SdkConfigResponse;

/** Reads the server config: where requests go, whether clipboard and replay are on, when to refresh. */
public class ConfigManager {

    /** The config is fetched again after a day. */
    private static final long CONFIG_LIFETIME_SECONDS = 24 * 60 * 60;

    /** Base URL of the requests: the server the setting points at (JMLinkConfig's settings). */
    public static String getBaseUrl(SdkConfigResponse config) {
        return JMLinkConfig.getInstance().getServerUrl();
    }

    /** The config used before the server's arrives: links and schemes route locally, no clipboard, replay on. */
    public static SdkConfigResponse defaultConfig() {
        SdkConfigResponse config = new SdkConfigResponse();
        config.linkTag = 1;
        config.schemeTag = 1;
        config.clip = 0;
        config.replay = 1;
        return config;
    }

    public static boolean isClipEnabled(SdkConfigResponse config) {
        return config != null && config.clip == 1;
    }

    public static boolean isReplayEnabled(SdkConfigResponse config) {
        return config != null && config.replay == 1;
    }

    /** True when there is no config, it is older than a day, or it was saved by another SDK version. */
    public static boolean needsUpdate(SdkConfigResponse config) {
        if (config == null) {
            return true;
        }
        ConfigStore store = ConfigStore.getInstance();
        return AppRuntime.currentTime() - store.getSdkConfigTime() > CONFIG_LIFETIME_SECONDS
                || !"1.2.0".equals(store.getSdkVersion());
    }
}

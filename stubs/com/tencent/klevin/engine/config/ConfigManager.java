// Stand-in for the Klevin ad SDK (ConfigManager, SDK switches from its server): no server config is fetched here, so
// every template keeps its default switch (enabled).
package com.tencent.klevin.engine.config;

/** SDK switches. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isTemplateEnabled(long template) {
        return true;
    }
}

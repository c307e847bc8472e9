/*
 * Holds the refresh times per ad kind in one shared instance, InstanceHolder.instance. The map is
 * concurrent, so entries can be read and replaced from several threads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Refresh times per ad kind: how long a shown ad stays before it is refreshed, with and without
 * click reload.
 */
public class AdRefreshSettings {
    public final ConcurrentHashMap<String, Entry> settings = new ConcurrentHashMap<>();

    public static class Entry {
        public long clickReloadValue;
        public long normalValue;
    }

    public static class InstanceHolder {
        public static final AdRefreshSettings instance = new AdRefreshSettings();
    }
}

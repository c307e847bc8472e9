/*
 * Holds one static, mutable reference; nothing in this class creates or sets it.
 */
package unnamed;

/**
 * The shared cache object of the power usage page (PowerUsageCache.instance).
 */
public class PowerUsageCache {
    public static PowerUsageCache instance;
}

/*
 * INSTANCE is an empty anonymous implementation, giving callers a non-null value.
 */
package unnamed;

/**
 * Marker type of the speed test's settings keys; the speed test page implements it and INSTANCE is the shared default.
 */
public interface ConfigKeys {
    ConfigKeys INSTANCE = new ConfigKeys() {
    };
}

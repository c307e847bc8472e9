/*
 * The interface has no methods, so INSTANCE is an empty anonymous implementation.
 */
package unnamed;

/**
 * Marker type of the speed test's network settings; the speed test page implements it and INSTANCE is the shared default.
 */
public interface NetworkConfig {
    NetworkConfig INSTANCE = new NetworkConfig() {
    };
}

/*
 * Empty marker interface; INSTANCE is an anonymous implementation with no members.
 */
package unnamed;

/**
 * Marker type of the speed test's operator settings; the speed test page implements it and INSTANCE is the shared default.
 */
public interface OperatorConfig {
    OperatorConfig INSTANCE = new OperatorConfig() {
    };
}

/*
 * failed means the clean threw; cancelled means cancel was called during the run; both can be
 * true.
 */
package unnamed;

/**
 * Told when a deep clean run ends.
 */
public interface DeepCleanListener {
    void onCleanFinished(boolean failed, boolean cancelled);
}

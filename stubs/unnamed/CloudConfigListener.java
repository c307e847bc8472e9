// Stands in for the game SDK's cloud-config callback, which no registry serves.
package unnamed;

/** Told when a cloud-config check ends. */
public class CloudConfigListener {
    public void onFinished(boolean updated) {
        GameLogger.logger.info("cloud_config", "check finished, updated: " + updated);
    }
}

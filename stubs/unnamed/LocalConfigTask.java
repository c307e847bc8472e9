// Stands in for the game SDK's task that applies the stored cloud config, which no registry
// serves. No config was ever fetched in this build, so there is nothing to apply.
package unnamed;

/** Applies the cloud config stored by an earlier check. */
public class LocalConfigTask implements Runnable {
    @Override
    public void run() {
        GameLogger.logger.info("cloud_config", "no stored config");
    }
}

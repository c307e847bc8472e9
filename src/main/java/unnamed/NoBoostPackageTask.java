/*
 * Takes the package array at construction and hands it to NoBoostPackageWriter.write when run, on
 * whatever executor the task is posted to.
 */
package unnamed;

/**
 * Writes the packages the memory boost must never stop ({@link NoBoostPackageWriter}) off the main thread.
 */
public class NoBoostPackageTask implements Runnable {
    public final BoostConfig config;
    public final String[] packages;

    public NoBoostPackageTask(BoostConfig config, String[] packages) {
        this.config = config;
        this.packages = packages;
    }

    @Override
    public void run() {
        NoBoostPackageWriter.write(packages);
    }
}

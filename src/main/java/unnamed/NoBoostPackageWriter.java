/*
 * Puts each package into CleanManager's entries map, as both key and value, then saves the whole
 * map through CompatUtils.
 */
package unnamed;

/**
 * The packages the memory boost must never stop: they join the one-key clean's keep list, which is saved.
 */
public class NoBoostPackageWriter {

    public static void write(String[] packages) {
        CleanManager cleanManager = CleanManager.getInstance();
        // Holding the map's lock over both the puts and the save keeps other code that locks it
        // from seeing a half-updated list; duplicate packages simply overwrite.
        synchronized (cleanManager.entries) {
            for (String pkg : packages) {
                cleanManager.entries.put(pkg, pkg);
            }
            CompatUtils.save(cleanManager.entries);
        }
    }
}

/*
 * Static slot that ServiceManager.start fills with its instance.
 */
package unnamed;

/**
 * The started ServiceManager; null before ServiceManager.start().
 */
public class ServiceManagerHolder {
    public static ServiceManager serviceManager;
}

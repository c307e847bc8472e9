// Stands in for the game SDK's loading-card ad holder, which no registry serves.
package unnamed;

/** Holds the loader of the game list's loading-card ad. */
public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public NativeAdLoader loader;

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }
}

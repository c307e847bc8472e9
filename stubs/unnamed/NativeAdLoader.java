// Stands in for the game SDK's native ad loader, which no registry serves: it loads no ad.
package unnamed;

/** Loads the native ad of one ad id. */
public class NativeAdLoader {
    public final String adId;

    public NativeAdLoader(String adId) {
        this.adId = adId;
    }

    public void load(boolean show) {
        GameLogger.logger.info("gamesdk_ttNativeAdM", "no ad for " + adId);
    }
}

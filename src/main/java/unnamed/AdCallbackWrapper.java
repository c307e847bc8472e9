/*
 * Stores a pop-up slot's loaded ad in adLoader.adData, replacing any earlier one; on failure it
 * clears the ad and logs the slot position with the error.
 */
package unnamed;

/**
 * Load result of a pop-up slot's ad: a loaded ad waits in the slot until it is shown.
 */
public class AdCallbackWrapper implements AdLoadCallback<CachedAd> {
    public final QuitAdController.AdLoader adLoader;

    public AdCallbackWrapper(QuitAdController.AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onLoaded(CachedAd adItem) {
        adLoader.adData = adItem;
    }

    @Override
    public void onError(int error, String msg) {
        // Clearing means a failed reload leaves no older ad in the slot.
        adLoader.adData = null;
        Logger.log("ad_log", "pop-up ad failed", adLoader.adPos, error, msg);
    }
}

package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * One pop-up ad slot of the old ad loader: its position, the loader that fills it, the ad it
 * holds and the listener of that ad's show events.
 */
public class AdLoader {
    public final String adPos;
    public String scene;
    public String extra;
    public AdBridgeLoader loader;
    /**
     * The loaded ad waiting to be shown; null until one loads.
     */
    public CachedAd adData;
    public LoadListener loadListener;

    public AdLoader(String adPos, String extra) {
        this.adPos = adPos;
        this.extra = extra;
    }

    /**
     * Show events of the slot's ad, with the loader that loaded it.
     */
    public interface LoadListener {
        void onAdShown(AdBridgeLoader bridge, CachedAd ad);

        default void onAdClicked(AdBridgeLoader bridge, CachedAd ad) {
        }

        void onAdClosed(AdBridgeLoader bridge, CachedAd ad);
    }
}

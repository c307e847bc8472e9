/*
 * Passes the loader to AdBridgeListener and adds no banner behavior of its own.
 */
package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The loader's listener on a banner ad it shows: forwards the ad's events like {@link AdBridgeListener}.
 */
public class BannerAdListener extends AdBridgeListener {

    public BannerAdListener(AdBridgeLoader loader) {
        super(loader);
    }
}

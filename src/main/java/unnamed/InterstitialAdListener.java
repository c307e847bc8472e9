/*
 * Only passes the loader up to AdBridgeListener, which does all the forwarding.
 */
package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The loader's listener on a interstitial ad it shows: forwards the ad's events like {@link AdBridgeListener}.
 */
public class InterstitialAdListener extends AdBridgeListener {

    public InterstitialAdListener(AdBridgeLoader loader) {
        super(loader);
    }
}

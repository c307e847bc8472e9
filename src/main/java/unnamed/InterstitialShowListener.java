/*
 * Adds nothing to BridgeShowListener and only passes the loader up.
 */
package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of an interstitial shown by the old AdBridgeLoader.
 */
public class InterstitialShowListener extends BridgeShowListener {
    public InterstitialShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}

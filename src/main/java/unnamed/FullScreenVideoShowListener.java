/*
 * Adds no behaviour. Every show event is handled by BridgeShowListener for the given loader.
 */
package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of a full-screen video shown by the old AdBridgeLoader.
 */
public class FullScreenVideoShowListener extends BridgeShowListener {
    public FullScreenVideoShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}

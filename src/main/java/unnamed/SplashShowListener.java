/*
 * Only passes the old loader to BridgeShowListener, which handles all show events.
 */
package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of a splash ad shown by the old AdBridgeLoader.
 */
public class SplashShowListener extends BridgeShowListener {
    public SplashShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}

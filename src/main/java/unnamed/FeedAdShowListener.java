package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of a feed ad shown by the old AdBridgeLoader.
 */
public class FeedAdShowListener extends BridgeShowListener {
    public FeedAdShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}

/*
 * Show listener bound to an AdBridgeLoader; it adds nothing to BridgeShowListener.
 */
package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of a reward video shown by the old AdBridgeLoader.
 */
public class RewardVideoShowListener extends BridgeShowListener {
    public RewardVideoShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}

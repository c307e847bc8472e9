/*
 * A subclass with no behaviour of its own. All forwarding is inherited from AdBridgeListener,
 * built with the given loader.
 */
package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The loader's listener on a feed ad it shows: forwards the ad's events like {@link AdBridgeListener}.
 */
public class FeedAdListener extends AdBridgeListener {

    public FeedAdListener(AdBridgeLoader loader) {
        super(loader);
    }
}

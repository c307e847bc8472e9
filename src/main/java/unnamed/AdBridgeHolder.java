/*
 * Holds an ad item together with the loader paired with it.
 */
package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

public class AdBridgeHolder {
     public AdItem2 adData;
     public AdBridgeLoader loader;
}

package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

public class AdBridgeHolder {
     public AdCacheEntry adData;
     public AdBridgeLoader loader;
}

/*
 * Comparing b to a reverses the order, so priorities 3 and 5 put 5 first.
 */
package unnamed;

import com.talrobex.business.ad.AdsConfig;

import java.util.Comparator;

/**
 * Orders the ads of a position by priority, highest first.
 */
public class AdsConfigComparator implements Comparator<AdsConfig> {
    @Override
    public int compare(AdsConfig a, AdsConfig b) {
        return Integer.compare(b.priority, a.priority);
    }
}

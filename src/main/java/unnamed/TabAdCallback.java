/*
 * Resets the tab-switch ad manager's state whenever its ad is shown.
 */
package unnamed;

import android.os.SystemClock;

import com.talrobex.battery.business.ad.TabSwitchAdManager;
import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * Show events of the tab-switch interstitial: a shown ad starts the interval before the next one
 * and is no longer kept for later.
 */
public class TabAdCallback extends AdBridgeLoader.AdCallback {
    public final TabSwitchAdManager manager;

    public TabAdCallback(TabSwitchAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShown(AdItem2 data) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // interval is not thrown off by clock edits.
        manager.lastShowTime = SystemClock.elapsedRealtime();
        // The cache and the loaded flag are cleared together, so the next switch has to load a
        // fresh ad.
        manager.cachedAd = null;
        manager.adLoaded = false;
    }
}

/*
 * Load callback for the tab-switch interstitial. Only an InterstitialAdHolder is kept, with the
 * loaded flag set alongside it. Other item kinds are ignored, and failures are only logged.
 */
package unnamed;

import com.talrobex.battery.business.ad.TabSwitchAdManager;

/**
 * Keeps the interstitial loaded for a tab switch until the next switch shows it.
 */
public class HomePopCallback implements AdLoadCallback<AdItem2> {
    public final TabSwitchAdManager manager;

    public HomePopCallback(TabSwitchAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(AdItem2 adItem) {
        // The ad is stored before adLoaded is set, so a reader that sees the flag finds the ad
        // already in place.
        if (adItem instanceof InterstitialAdHolder) {
            manager.cachedAd = (InterstitialAdHolder) adItem;
            manager.adLoaded = true;
        }
    }

    @Override
    public void onError(int error, String msg) {
        Logger.log("fzp", "tab ad load failed", error, msg);
    }
}

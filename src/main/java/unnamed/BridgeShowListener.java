/*
 * Forwards each show event of a CachedAd to the AdBridgeLoader: the loader first reports it, then
 * its listener, if set, hears it. On a click the replacement load comes last, after the report and
 * the listener. Closes are not reported, only passed to the listener.
 */
package unnamed;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of an ad the old AdBridgeLoader put on screen: shows and clicks are reported under
 * the loader's keys and passed to its listener, and a click on an ad that supports it loads a
 * replacement.
 */
public class BridgeShowListener implements CachedAd.TaskShowListener {
    public final AdBridgeLoader loader;

    public BridgeShowListener(AdBridgeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onShow(CachedAd ad) {
        loader.reportShow(ad);
        if (loader.listener != null) {
            loader.listener.onAdShown(ad);
        }
    }

    @Override
    public void onClick(CachedAd ad) {
        loader.reportClick(ad);
        if (loader.listener != null) {
            loader.listener.onAdClicked(ad);
        }
        if (ad.supportClickReload()) {
            loader.replaceAd(ad);
        }
    }

    @Override
    public void onClose(CachedAd ad) {
        if (loader.listener != null) {
            loader.listener.onAdClosed(ad);
        }
    }
}

package unnamed;

import android.view.View;

import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * Forwards ad events to the loader's listener. Each forward is skipped while that listener
 * is null.
 */
public class AdBridgeListener implements AdItemListener {
    public final AdBridgeLoader loader;

    public AdBridgeListener(AdBridgeLoader loader1) {
        this.loader = loader1;
    }

    @Override
    public void onAdClicked(AdItem2 splashAdWrapper) {
        loader.reportClick(splashAdWrapper);
        if (loader.listener != null) {
            loader.listener.onClicked(splashAdWrapper);
        }
    }

    @Override
    public void onAdClosed(AdItem2 splashAdWrapper) {
        if (loader.listener != null) {
            loader.listener.onClosed(splashAdWrapper);
        }
    }

    @Override
    public void onAdShown(AdItem2 splashAdWrapper) {
        // Once an ad has shown, the loader may load again.
        loader.canLoad = true;
        loader.reportShow(splashAdWrapper);
        if (loader.listener != null) {
            loader.listener.onShown(splashAdWrapper);
        }
    }

    @Override
    public void onAdViewReady(AdItem2 splashAdWrapper, View adView) {
        if (this.loader.listener != null) {
            loader.listener.onViewReady(splashAdWrapper, adView);
        }
    }
}

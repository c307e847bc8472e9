package unnamed;

import android.view.View;

import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * Forwards splash ad events to the loader's listener. Each forward is skipped while that listener
 * is null.
 */
public class AdBridgeListener implements AdEventListener {
    public final AdBridgeLoader loader;

    public AdBridgeListener(AdBridgeLoader loader1) {
        this.loader = loader1;
    }

    @Override
    public void onAdShow(SplashAdWrapper splashAdWrapper) {
        if (loader.listener != null) {
            loader.listener.onClosed(splashAdWrapper);
        }
    }

    @Override
    public void onAdLoad(SplashAdWrapper splashAdWrapper) {
        loader.reportClick(splashAdWrapper);
        if (loader.listener != null) {
            loader.listener.onLoaded(splashAdWrapper);
        }
    }

    @Override
    public void onAdFail(SplashAdWrapper splashAdWrapper) {
        // A failed ad lets the loader load again.
        loader.canLoad = true;
        loader.reportShow(splashAdWrapper);
        if (loader.listener != null) {
            loader.listener.onShown(splashAdWrapper);
        }
    }

    @Override
    public void onAdViewReady(SplashAdWrapper splashAdWrapper, View adView) {
        if (this.loader.listener != null) {
            loader.listener.onViewReady(splashAdWrapper, adView);
        }
    }
}

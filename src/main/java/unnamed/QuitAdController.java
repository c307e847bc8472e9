package unnamed;

import android.app.Activity;

import com.talrobex.ad.cache.AdBridgeLoader;

public class QuitAdController {
    public Action<Void, Void> callback;
    public final AdLoader loader;
    public Listener listener;
    public boolean shown = false;

    public QuitAdController(Action<Void, Void> callback, String position, String cachePosition) {
        this.loader = new AdLoader(position, cachePosition);
        this.loader.loadListener = new AdLoader.LoadListener() {
            public void onAdClosed(AdBridgeLoader bridge, CachedAd ad) {
                QuitAdController.this.shown = true;
                if (QuitAdController.this.callback != null) {
                    QuitAdController.this.callback.apply(null);
                }
                if (QuitAdController.this.listener != null) {
                    QuitAdController.this.listener.onClose(ad.source);
                }
            }

            public void onAdShown(AdBridgeLoader bridge, CachedAd ad) {
                callback.apply(null);
                if (QuitAdController.this.listener != null) {
                    int source = ad.source;
                }
            }
        };
    }

    public boolean showAd(Activity activity) {
        if (this.shown) {
            return false;
        }
        CachedAd cAd = this.loader.cachedAd;
        if (cAd instanceof FullScreenAd) {
            Analytics.getInstance().event("quit_ad", "page_show");
            ((FullScreenAdBase) this.loader.cachedAd).interactionListener = new FullScreenAdListener(this.loader);
            ((FullScreenAd) this.loader.cachedAd).show(activity);
            return true;
        } else if (!(cAd instanceof ActivityTask)) {
            return false;
        } else {
            Analytics.getInstance().event("quit_ad", "page_show");
            ((ActivityTaskBase) this.loader.cachedAd).interactionListener = new ActivityTaskListener(this.loader);
            ((ActivityTask) this.loader.cachedAd).onActivityReady(activity);
            return true;
        }
    }

    public static class Listener {
        public void onClose(int source) {
            throw null;
        }

        public void onShow(int source) {
            throw null;
        }
    }
}

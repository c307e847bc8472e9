/*
 * Shows an ad when the user quits: an AdLoader holds the slot's loaded ad, showExitPopup displays
 * it in the given activity, and the load listener forwards show, click and close events to the
 * optional Listener. Closing the ad sets shown and runs callback, after which showExitPopup
 * declines.
 */
package unnamed;

import android.app.Activity;

import com.talrobex.ad.cache.AdBridgeLoader;

public class QuitAdController {
    /**
     * Run with null once the ad closes; may be left null.
     */
    public Action<Void, Void> callback;
    public final AdLoader adLoader;
    public Listener listener;
    /**
     * Set only on close, so calls made before the ad closes can show it again.
     */
    public boolean shown = false;

    public QuitAdController(Action<Void, Void> callback, String position, String cachePosition) {
        this.callback = callback;
        // cachePosition is stored as the loader's extra.
        this.adLoader = new AdLoader(position, cachePosition);
        this.adLoader.loadListener = new AdLoader.LoadListener() {
            public void onAdClosed(AdBridgeLoader bridge, CachedAd ad) {
                // Marked before the callbacks run, so they already see the ad as done.
                QuitAdController.this.shown = true;
                if (QuitAdController.this.callback != null) {
                    QuitAdController.this.callback.apply(null);
                }
                if (QuitAdController.this.listener != null) {
                    // The ad's sdk value is passed on so the listener can tell sources apart.
                    QuitAdController.this.listener.onClose(ad.sdk);
                }
            }

            public void onAdClicked(AdBridgeLoader bridge, CachedAd ad) {
                if (QuitAdController.this.listener != null) {
                    QuitAdController.this.listener.onAdClick(ad.sdk);
                }
            }

            public void onAdShown(AdBridgeLoader bridge, CachedAd ad) {
                if (QuitAdController.this.listener != null) {
                    QuitAdController.this.listener.onAdShow(ad.sdk);
                }
            }
        };
    }

    public boolean showExitPopup(Activity activity) {
        if (this.shown) {
            return false;
        }
        // adData is null until a load stores one; then neither branch matches and false is
        // returned.
        CachedAd cAd = this.adLoader.adData;
        if (cAd instanceof FullScreenAd) {
            // Both shown kinds log the same page_show event and get a listener wrapping adLoader
            // before display.
            Analytics.getInstance().event("quit_ad", "page_show");
            ((FullScreenAd) cAd).listener = new ActivityTaskListener(this.adLoader);
            ((FullScreenAd) cAd).show(activity);
            return true;
        } else if (!(cAd instanceof ActivityTask)) {
            return false;
        } else {
            Analytics.getInstance().event("quit_ad", "page_show");
            ((ActivityTask) cAd).listener = new ActivityTaskListener(this.adLoader);
            ((ActivityTask) cAd).onActivityReady(activity);
            return true;
        }
    }

    /**
     * Every event is a no-op by default; override only the ones needed.
     */
    public static class Listener {
        public void onClose(int source) {
        }

        public void onAdClick(int source) {
        }

        public void onAdShow(int source) {
        }
    }

    /**
     * The exit pop-up's ad slot on the old ad loader: its position, the loader that fills it, the
     * ad it holds and the listener of that ad's show events.
     */
    public static class AdLoader {
        public final String adPos;
        public String scene;
        public String extra;
        public AdBridgeLoader loader;
        /**
         * The loaded ad waiting to be shown; null until one loads.
         */
        public CachedAd adData;
        public LoadListener loadListener;

        public AdLoader(String adPos, String extra) {
            this.adPos = adPos;
            this.extra = extra;
        }

        /**
         * Show events of the slot's ad, with the loader that loaded it.
         */
        public interface LoadListener {
            void onAdShown(AdBridgeLoader bridge, CachedAd ad);

            /**
             * Optional; clicks are ignored unless an implementation overrides it.
             */
            default void onAdClicked(AdBridgeLoader bridge, CachedAd ad) {
            }

            void onAdClosed(AdBridgeLoader bridge, CachedAd ad);
        }
    }
}

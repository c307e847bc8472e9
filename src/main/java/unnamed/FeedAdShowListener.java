/*
 * Maps FeedAd callbacks onto BridgeShowListener events. Exposure counts as a show and start counts
 * as a click. An error is reported to the loader as a render failure, and close first removes the
 * ad's container.
 */
package unnamed;

import android.view.View;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of a feed ad shown by the old AdBridgeLoader. A rendered feed is put into the loader's
 * container.
 */
public class FeedAdShowListener extends BridgeShowListener implements FeedAd.Listener {
    public FeedAdShowListener(AdBridgeLoader loader) {
        super(loader);
    }

    @Override
    public void onRenderSuccess(FeedAd ad) {
        View view = ad.getView();
        // Without a view or a loader container, the render is dropped and the loader's listener
        // hears nothing.
        if (view == null || loader.container == null) {
            return;
        }
        CommonUtils.removeFromParent(view);
        // Clearing the container first keeps exactly one ad view in it.
        loader.container.removeAllViews();
        loader.container.addView(view);
        if (loader.listener != null) {
            loader.listener.onAdRendered(ad, view);
        }
    }

    @Override
    public void onError(FeedAd ad, int code, String message) {
        loader.reportRenderFail(ad, code);
    }

    @Override
    public void onExposed(FeedAd ad) {
        onShow(ad);
    }

    @Override
    public void onStart(FeedAd ad) {
        onClick(ad);
    }

    @Override
    public void onClose(FeedAd ad) {
        ad.removeContainer();
        // The cast selects the inherited onClose(CachedAd) overload rather than calling this
        // method again.
        onClose((CachedAd) ad);
    }
}

/*
 * Forwards each show, click and close to the slot's loadListener, with the slot's loader as the
 * source alongside the ad.
 */
package unnamed;

/**
 * Passes the show events of a pop-up slot's ad to the slot's load listener.
 */
public class ActivityTaskListener implements CachedAd.ShowListener {
    public final QuitAdController.AdLoader adLoader;

    public ActivityTaskListener(QuitAdController.AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onShow(CachedAd ad) {
        // loadListener is read at each event, so a null listener drops only that event and a
        // listener set later still hears the later ones.
        if (adLoader.loadListener != null) {
            adLoader.loadListener.onAdShown(adLoader.loader, ad);
        }
    }

    @Override
    public void onClick(CachedAd ad) {
        if (adLoader.loadListener != null) {
            adLoader.loadListener.onAdClicked(adLoader.loader, ad);
        }
    }

    @Override
    public void onClose(CachedAd ad) {
        if (adLoader.loadListener != null) {
            adLoader.loadListener.onAdClosed(adLoader.loader, ad);
        }
    }
}

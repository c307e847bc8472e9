/*
 * Wraps an AdItem2 as a result row, exposing its rendered view and passing release straight to the
 * ad.
 */
package unnamed;

import android.view.View;

/**
 * A banner ad row of the clean result list.
 */
public class BannerResultItem extends ResultItem {
    public final AdItem2 ad;

    public BannerResultItem(AdItem2 ad) {
        this.ad = ad;
    }

    /** The ad's rendered view, or null when it has none. */
    public View getAdView() {
        // Only an ExpressAdHolder carries a rendered view; any other AdItem2 yields null.
        return ad instanceof ExpressAdHolder ? ((ExpressAdHolder) ad).view : null;
    }

    @Override
    public void release() {
        ad.release();
    }
}

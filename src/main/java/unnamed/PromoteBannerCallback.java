/*
 * Banner loop callback. At each period end, if SpStore.isEmpty says the banner's field f is not
 * empty, it calls a() and stores the current time in l.
 */
package unnamed;

import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;

public class PromoteBannerCallback implements BannerLoopTimer.Callback {

    public final PromoteBannerView bannerView;

    public PromoteBannerCallback(PromoteBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPeriodEnd() {
        if (!SpStore.isEmpty(bannerView.f)) {
            bannerView.a();
            bannerView.l = System.currentTimeMillis();
        }
    }
}

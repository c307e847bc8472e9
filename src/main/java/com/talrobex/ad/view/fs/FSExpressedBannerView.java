/*
 * Shows an FSFeedAD by placing the ad view itself inside this banner and having it render;
 * releaseAd destroys it.
 */
package com.talrobex.ad.view.fs;

import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.talrobex.ad.view.base.ExpressedBannerAdView;

import unnamed.AdSdkManager;
import unnamed.Logger;

public class FSExpressedBannerView extends ExpressedBannerAdView {

    public FSFeedAD feedAd;

    protected FSExpressedBannerView() {
        // Passes null for both the context and the request to the parent constructor.
        super(null, null);
    }

    @Override
    public void releaseAd() {
        if(feedAd!=null){
            feedAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onRenderStart(this);
        }
        if (adData == null) {
            // Null data fails with a log and code 0; when rawAd is not an FSFeedAD, nothing
            // further is reported after onRenderStart.
            AdSdkManager.logRenderFail("fs", "banner");
            if (listener != null) {
                listener.onRenderFail(this, 0, "data is null");
            }
            return;
        }
        if (adData.rawAd instanceof FSFeedAD) {
            feedAd = (FSFeedAD) adData.rawAd;
            // Earlier children are removed so the banner holds only this ad view, which is then
            // rendered.
            removeAllViews();
            addView(feedAd);
            feedAd.render();
            Logger.log("fs_banner", "render fs banner");
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }
    }
}

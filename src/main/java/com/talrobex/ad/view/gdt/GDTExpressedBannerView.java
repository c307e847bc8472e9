/*
 * Puts the GDT SDK's express view into the banner and asks the SDK to render it. show and loadAd
 * always go together.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.talrobex.ad.view.base.ExpressedBannerAdView;

import unnamed.AdRequest;
import unnamed.CommonUtils;

/**
 * A GDT express banner: shows the SDK's NativeExpressADView held in adData.
 */
public class GDTExpressedBannerView extends ExpressedBannerAdView {

    public GDTExpressedBannerView(Context context, AdRequest request) {
        super(context, request);
    }

    /** Adds the SDK view and has the SDK render it; the render result comes through the load listener. */
    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onRenderStart(this);
        }
        // Reports render start before checking the data, so a listener always sees start and then
        // either fail (code 0) or the SDK's own result.
        if (adData == null || !(adData.rawAd instanceof NativeExpressADView)) {
            if (listener != null) {
                listener.onRenderFail(this, 0, "data is null");
            }
            return;
        }
        NativeExpressADView adView = (NativeExpressADView) adData.rawAd;
        // A view can have only one parent. The SDK view is detached from any other parent, and old
        // children are cleared, before it is added. Repeated shows skip this step.
        if (adView.getParent() != this) {
            CommonUtils.removeFromParent(adView);
            removeAllViews();
            addView(adView);
        }
        adView.render();
    }

    @Override
    public void show() {
        // Every show renders again before the banner becomes visible.
        loadAd();
        super.show();
    }

    @Override
    public void releaseAd() {
        // adData is kept after destroy, so matches still finds this banner.
        if (adData != null && adData.rawAd instanceof NativeExpressADView) {
            ((NativeExpressADView) adData.rawAd).destroy();
        }
    }
}

/*
 * Receives the native express SDK's banner callbacks and forwards them to BannerAdView objects in
 * a shared container. onADLoaded sizes each returned view, wraps it in a new banner, appends it to
 * the container, reports success and can show all banners. Per-ad callbacks find the banner whose
 * matches() accepts the SDK view, log the event under "gdt"/"banner" and forward it. Callbacks for
 * an SDK view that no banner matches are ignored.
 */
package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.gdt.GDTExpressedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    public final BannerAdContainer banners;
    public final BannerAdCallback loadCallback;
    public final AdRequest params;

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // The scan stops at the first matching banner, so only that banner receives the event.
        for (BannerAdView a : this.banners.ads) {
            if (a.matches(adView)) {
                AdSdkManager.logClick("gdt", "banner");
                a.onClick();
                return;
            }
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        for (BannerAdView a : this.banners.ads) {
            if (a.matches(adView)) {
                AdSdkManager.logDismiss("gdt", "banner");
                if (a.listener != null) {
                    a.listener.onAdClose(a);
                }
                return;
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        for (BannerAdView a : this.banners.ads) {
            if (a.matches(adView)) {
                AdSdkManager.logShow("gdt", "banner");
                a.onShow();
                return;
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list is reported as a load failure with code 0, even though the SDK
        // called the success callback.
        if (list == null || list.isEmpty()) {
            AdSdkManager.logLoadFail("gdt", "banner", "data is empty", 0);
            if (this.loadCallback != null) {
                this.loadCallback.onLoadFail(0, "gdt: load ad success, but data is empty");
                return;
            }
            return;
        }
        // Only positive sizes are converted from dp to pixels; zero or negative values go to
        // ADSize unchanged.
        int height = this.params.height;
        int width = this.params.width;
        if (height > 0) {
            height = AppContext2.dpToPxWithContext(this.params.context, height);
        }
        if (width > 0) {
            width = AppContext2.dpToPxWithContext(this.params.context, width);
        }
        AdSdkManager.logLoadSuccess("gdt", "banner", list.size());
        // Banners are appended to the container and never removed here, so banners from earlier
        // loads stay in the list.
        for (NativeExpressADView adView : list) {
            adView.setAdSize(new ADSize(width, height));
            BannerAdView view = new GDTExpressedBannerView(this.params.context, this.params);
            view.adData = new AdHolder(adView);
            this.banners.ads.add(view);
        }
        // The callback receives the whole container list, including banners from any earlier
        // loads.
        if (this.loadCallback != null) {
            this.loadCallback.onLoadSuccess(this.banners.ads);
        }
        // With autoShow set, every banner in the container is shown, not just the ones from this
        // load.
        if (this.params.autoShow) {
            for (BannerAdView b : this.banners.ads) {
                b.show();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // SDK failures are logged and passed on with the SDK's own code and message.
        int errorCode = adError.getErrorCode();
        String err = adError.getErrorMsg();
        AdSdkManager.logLoadFail("gdt", "banner", err, errorCode);
        if (this.loadCallback != null) {
            this.loadCallback.onLoadFail(errorCode, err);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        for (BannerAdView a : this.banners.ads) {
            if (a.matches(adView)) {
                AdSdkManager.logRenderFail("gdt", "banner");
                if (a.listener != null) {
                    // The render failure is reported with code 0 and an empty message.
                    a.listener.onAdRenderFail(a, 0, "");
                }
                return;
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        for (BannerAdView a : this.banners.ads) {
            if (a.matches(adView)) {
                AdSdkManager.logRenderSuccess("gdt", "banner");
                a.onRenderSuccess();
                return;
            }
        }
    }

    public NativeExpressAdListener(BannerAdContainer parent, BannerAdCallback callback, AdRequest params) {
        this.banners = parent;
        this.loadCallback = callback;
        this.params = params;
    }
}

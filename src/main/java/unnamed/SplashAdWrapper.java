/*
 * Wraps one splash ad object whose kind is chosen by adType 1, 2 or 4, and gives all kinds a
 * common show, validity and notification path. The constructor stamps an expiry from the
 * configured cache seconds. showAd2 attaches the ad to a container with listeners for its type.
 * notifyDismissed and notifyShown also inform the global ad callback, and all four notify methods
 * inform this wrapper's listener when it is set. release drops the ad and view references.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 用于包装不同ssp的splash对象
 */
public class SplashAdWrapper extends AdItem2 {

    public View adView;

    public AdItemListener listener;

    /**
     * Checked only for type 2 in isValid, where zero or less skips the time check.
     */
    public long expireTime = 0;

    public SplashAdWrapper(int adType1) {
        super("splash");
        this.adType = adType1;
        long current = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime; for example, 30 cache seconds at 1,000,000 ms gives an expiry of
        // 1,030,000 ms.
        expireAt = AdConfigManager.Holder.INSTANCE.splashCacheSeconds * 1000L + current;
    }

    public SplashAdWrapper(TTSplashAd ad) {
        // Type 1 marks a TTSplashAd.
        this(1);
        this.ad = ad;
    }

    public SplashAdWrapper(KsSplashScreenAd ad) {
        // Type 4 marks a KsSplashScreenAd.
        this(4);
        this.ad = ad;
    }

    public void showAd2(Activity activity, ViewGroup container) {
        if (container == null) {
            return;
        }
        // Each branch also checks the ad's class, so an ad that does not match its type shows
        // nothing.
        if (this.adType == 1) {
            if (ad instanceof TTSplashAd) {
                TTSplashAd ad = (TTSplashAd) this.ad;
                // Type 1 routes interactions through TtSplashInteractionListener and places the
                // ad's view into the emptied container.
                ad.setSplashInteractionListener(new TtSplashInteractionListener(this, ad));
                View view = ad.getSplashView();
                container.removeAllViews();
                container.addView(view);
            }
        } else if (this.adType == 2) {
            if (ad instanceof SplashAD) {
                SplashAD ad = (SplashAD) this.ad;
                // Type 2 lets the ad draw into the container itself.
                ad.showAd(container);
            }
        } else if (this.adType == 4) {
            if (ad instanceof KsSplashScreenAd) {
                KsSplashScreenAd ad = (KsSplashScreenAd) this.ad;
                // adView is set before notifyViewShown so the listener receives the view, which is
                // then added filling the container (-1 is MATCH_PARENT).
                adView = ad.getView(activity, new KsSplashInteractionListener(this));
                notifyViewShown();
                container.removeAllViews();
                container.addView(adView, -1, -1);
                // After the view is added, adView is read back from the container's first child.
                if (container.getChildCount() > 0) {
                    adView = container.getChildAt(0);
                }
            }

        }
    }

    @Override
    public boolean isValid() {
        // The type checks below can only narrow the base result; they never make an invalid ad
        // valid.
        boolean res = super.isValid();
        if (adType == 2) {
            if (expireTime > 0 && res) {
                res = SystemClock.elapsedRealtime() <= expireTime;
            }
        } else if (adType == 4) {
            // Type 4 also asks the ad itself through isAdEnable.
            if (ad instanceof KsSplashScreenAd && res) {
                res = ((KsSplashScreenAd) ad).isAdEnable();
            }
        }

        return res;
    }

    public void notifyDismissed() {
        // The global callback is cast to AppAdCallback, so any other implementation fails at this
        // point.
        AdManager.AdCallback adCallback = AdManager.Holder.INSTANCE.adCallback;
        if (adCallback != null) {
            ((AppAdCallback) adCallback).onClosed(this);
        }
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        final AdItemListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void notifyShown() {
        AdManager.AdCallback adCallback = AdManager.Holder.INSTANCE.adCallback;
        if (adCallback != null) {
            ((AppAdCallback) adCallback).onExposed(this);
        }
        // Counts the show with the config manager under this ad's id.
        AdConfigManager.Holder.INSTANCE.onSplashShown(adId);
        final AdItemListener listener = this.listener;
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    /**
     * Clicks reach only this wrapper's listener.
     */
    public void notifyClick() {
        AdManager.AdCallback adCallback = AdManager.Holder.INSTANCE.adCallback;
        final AdItemListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void notifyViewShown() {
        final AdItemListener listener = this.listener;
        if (listener != null) {
            listener.onAdViewReady(this, adView);
        }
    }

    @Override
    public void release() {
        // After release, showAd2 shows nothing and the type-4 check in isValid is skipped because
        // ad is null.
        adView = null;
        ad = null;
    }

}

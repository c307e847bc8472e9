/*
 * Wraps a Kuaishou splash ad, tagged as sdk 4 and type "splash". show builds the SDK's splash view
 * with a listener that maps show start to onShow and click to onClick. Show end, skip and show
 * error all map to onClose. The view is then placed alone in the container at full size. isValid
 * adds the SDK's own usable check to the base check.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * A cached Kuaishou splash ad, shown by putting the SDK's view into the container.
 */
public class KsSplashAdWrapper extends SplashAd {
    public final KsSplashScreenAd ad;

    public KsSplashAdWrapper(KsSplashScreenAd ad) {
        this.ad = ad;
        this.sdk = 4;
        this.adType = "splash";
    }

    @Override
    public boolean isValid() {
        return super.isValid() && ad.isAdEnable();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        View view = ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClick(KsSplashAdWrapper.this);
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtil.log("ad_log", "ks splash show error: " + code + ", " + extra);
                if (listener != null) {
                    listener.onClose(KsSplashAdWrapper.this);
                }
            }

            @Override
            public void onAdShowEnd() {
                if (listener != null) {
                    listener.onClose(KsSplashAdWrapper.this);
                }
            }

            @Override
            public void onAdShowStart() {
                if (listener != null) {
                    listener.onShow(KsSplashAdWrapper.this);
                }
            }

            @Override
            public void onSkippedAd() {
                if (listener != null) {
                    listener.onClose(KsSplashAdWrapper.this);
                }
            }
        });
        // When the SDK returns no view, the container is left unchanged and nothing is added.
        if (view != null) {
            // Adding a view that still has a parent makes addView throw, so the view is detached
            // first; removeAllViews then leaves it as the container's only child.
            CommonUtils.removeFromParent(view);
            container.removeAllViews();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}

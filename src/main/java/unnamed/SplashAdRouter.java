/*
 * A process-wide singleton that remembers the last splash ad passed to zoomOut, with its view's
 * screen position and size, so that a later screen can shrink the ad into a corner window.
 * supportSplashClickEye starts false on each zoomOut and becomes true only if the SDK reports
 * support through the listener set on the ad.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Keeps a shown Pangle splash ad and its view for the home page's "click eye" zoom-out (the view's place and
 * sizes in {@link SplashZoomState}). The SDK says through
 * {@link ISplashClickEyeListener} whether the ad supports it.
 */
public class SplashAdRouter extends SplashZoomState {
    /**
     * Created eagerly with the class, so the zoom sizes use the display density at that moment. If
     * AppContext2.context is not set yet, density 1 is used.
     */
    private static final SplashAdRouter INSTANCE = new SplashAdRouter();

    public TTSplashAd splashAd;
    public boolean supportSplashClickEye;

    public static SplashAdRouter getInstance() {
        return INSTANCE;
    }

    private SplashAdRouter() {
    }

    /** Keeps the ad and its view as they are on screen now. */
    public void zoomOut(TTSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        // Reset before the listener is set, so a value left over from an earlier ad never applies
        // to this one.
        this.supportSplashClickEye = false;
        keepView(splashView, decorView);
        if (ad != null) {
            // A null ad still has its view recorded, but support stays false.
            ad.setSplashClickEyeListener(new ClickEyeSupportListener(this));
        }
    }

    /** Records whether the SDK supports the zoom-out for the kept ad. */
    public static class ClickEyeSupportListener implements ISplashClickEyeListener {
        public final SplashAdRouter router;

        public ClickEyeSupportListener(SplashAdRouter router) {
            this.router = router;
        }

        @Override
        public void isSupportSplashClickEye(boolean support) {
            router.supportSplashClickEye = support;
        }

        /**
         * Animation events are ignored here; only the support flag is recorded.
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
        }
    }
}

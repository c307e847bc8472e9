package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Keeps a shown Pangle splash ad and its view for the home page's "click eye" zoom-out: where the view sat, the
 * size of the screen, and the size and place of the small window it shrinks into. The SDK says through
 * {@link ISplashClickEyeListener} whether the ad supports it.
 */
public class SplashAdRouter {
    private static final SplashAdRouter INSTANCE = new SplashAdRouter();

    public TTSplashAd splashAd;
    public View splashView;
    public boolean supportSplashClickEye;
    public final int[] splashScreenLocation = new int[2];
    public int originSplashWidth;
    public int originSplashHeight;
    public int decorWidth;
    public int decorHeight;
    public int zoomOutWidth;
    public int zoomOutHeight;
    public int zoomOutMargin;
    public int zoomOutMarginBottom;
    /** 0 puts the small window at the left edge, anything else at the right. */
    public int zoomOutPos = 1;
    public int zoomOutAnimationTime = 300;

    public static SplashAdRouter getInstance() {
        return INSTANCE;
    }

    private SplashAdRouter() {
        float density = AppContext2.context == null ? 1f : AppContext2.context.getResources().getDisplayMetrics().density;
        zoomOutWidth = Math.round(90 * density);
        zoomOutHeight = Math.round(160 * density);
        zoomOutMargin = Math.round(16 * density);
        zoomOutMarginBottom = Math.round(100 * density);
    }

    /** Keeps the ad and its view as they are on screen now. */
    public void zoomOut(TTSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        this.splashView = splashView;
        this.supportSplashClickEye = false;
        if (splashView != null) {
            splashView.getLocationOnScreen(splashScreenLocation);
            originSplashWidth = splashView.getWidth();
            originSplashHeight = splashView.getHeight();
        }
        if (decorView != null) {
            decorWidth = decorView.getWidth();
            decorHeight = decorView.getHeight();
        }
        if (ad != null) {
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

        @Override
        public void onSplashClickEyeAnimationFinish() {
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
        }
    }
}

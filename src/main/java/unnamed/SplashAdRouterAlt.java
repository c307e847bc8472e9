/*
 * Plays the same role as SplashAdRouter for the other SDK's splash: a singleton that keeps the ad
 * and, through keepView, its view's position and sizes. There is no support flag, because nothing
 * here asks the SDK.
 */
package unnamed;

import android.view.View;

import com.qq.e.ads.splash.SplashAD;

/**
 * Keeps a shown GDT splash ad and its view for the home page's zoom-out (the view's place and sizes in
 * {@link SplashZoomState}).
 */
public class SplashAdRouterAlt extends SplashZoomState {

    public static class Holder {
        /**
         * Built on first access to Holder, so its sizes use the display density at that time.
         */
        public static final SplashAdRouterAlt INSTANCE = new SplashAdRouterAlt();
    }

    public SplashAD splashAd;

    private SplashAdRouterAlt() {
    }

    /** Keeps the ad and its view as they are on screen now. */
    public void zoomOut(SplashAD ad, View splashView, View decorView) {
        this.splashAd = ad;
        keepView(splashView, decorView);
    }
}

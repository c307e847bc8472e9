/*
 * Holds the SplashAD so that animationEnd can call zoomOutAnimationFinish on it when the animation
 * is over. With a null ad the call is skipped.
 */
package unnamed;

import com.qq.e.ads.splash.SplashAD;

/**
 * End of the GDT splash zoom-out on the main screen: tells the SDK that the small view is in
 * place.
 */
public class GdtSplashZoomCallback {
    public final PermissionHelper2 manager;
    public final SplashAD splashAd;

    public GdtSplashZoomCallback(PermissionHelper2 manager, SplashAD splashAd) {
        this.manager = manager;
        this.splashAd = splashAd;
    }

    public void animationEnd() {
        if (splashAd != null) {
            splashAd.zoomOutAnimationFinish();
        }
    }
}

/*
 * Keeps the splash ad of a zoom-out and, when the zoom-out animation ends, tells that ad it has
 * finished.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * End of the Pangle splash zoom-out on the main screen: tells the SDK that the small view is in
 * place.
 */
public class ZoomOutAnimCallback {
    public final PermissionHelper2 manager;
    public final TTSplashAd splashAd;

    public ZoomOutAnimCallback(PermissionHelper2 manager, TTSplashAd splashAd) {
        this.manager = manager;
        this.splashAd = splashAd;
    }

    public void animationEnd() {
        // With no splash ad the call does nothing.
        if (splashAd != null) {
            splashAd.splashClickEyeAnimationFinish();
        }
    }
}

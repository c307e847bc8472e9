/*
 * Fixes the ad type to 7, so every report from the shared listener is filed under that type.
 */
package unnamed;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The splash page's listener for a FS splash ad (SDK type 7).
 */
public class SplashFxAdListener extends SplashSdkAdListener {

    public SplashFxAdListener(BaseSplashActivity activity) {
        super(activity, 7);
    }
}

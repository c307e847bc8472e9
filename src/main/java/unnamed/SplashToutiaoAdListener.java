/*
 * Fixes the ad type to 1, so the shared listener reports under it.
 */
package unnamed;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The splash page's listener for a Pangle (toutiao) splash ad (SDK type 1).
 */
public class SplashToutiaoAdListener extends SplashSdkAdListener {

    public SplashToutiaoAdListener(BaseSplashActivity activity) {
        super(activity, 1);
    }
}

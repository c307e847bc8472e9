package unnamed;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The splash page's listener for a Kuaishou splash ad (SDK type 4).
 */
public class SplashKshouAdListener extends SplashSdkAdListener {

    /**
     * Fixes the ad type to 4 for the shared listener's reports.
     */
    public SplashKshouAdListener(BaseSplashActivity activity) {
        super(activity, 4);
    }
}

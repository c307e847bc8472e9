/*
 * Adds no behavior to SplashImageCallback; it only gives the download ad its own type with the
 * same constructor.
 */
package unnamed;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * Result of loading the image of the app's own download ad on the splash; shown and timed like the own image ad.
 */
public class SelfDownloadAdShowListener extends SplashImageCallback {

    public SelfDownloadAdShowListener(BaseSplashActivity activity, AdConfigItem adConfig) {
        super(activity, adConfig);
    }
}

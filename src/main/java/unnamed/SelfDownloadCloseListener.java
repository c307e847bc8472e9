/*
 * Same skip handling as SelfAdCloseListener, including the self_skip event, under a type of its
 * own.
 */
package unnamed;

import com.talrobex.function.splash.BaseSplashActivity;

/**
 * The skip button of the app's own download ad on the splash: leaves the splash at once.
 */
public class SelfDownloadCloseListener extends SelfAdCloseListener {

    public SelfDownloadCloseListener(BaseSplashActivity activity) {
        super(activity);
    }
}

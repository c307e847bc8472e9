/*
 * Splash-screen action that opens the privacy policy URL in the in-app browser activity; the Void
 * input is ignored and null is returned.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.settings.PrivacyActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

/**
 * 跳转到隐私政策
 */
public class SplashPrivacyAction implements ActionFunction<Void, Void> {

    public final SplashActivity activity;

    public SplashPrivacyAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void apply(Void aVoid) {
        activity.startActivity(TalrobexBrowserActivity.newIntent(PrivacyActivity.appPolicyUrl));
        return null;
    }
}

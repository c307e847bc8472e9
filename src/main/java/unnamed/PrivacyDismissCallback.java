/*
 * When applied, starts the browser activity from the splash activity on PrivacyActivity's user
 * policy URL. The input is ignored and null is returned.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.settings.PrivacyActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

public class PrivacyDismissCallback implements ActionFunction {

    public final SplashActivity activity;

    public PrivacyDismissCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        activity.startActivity(TalrobexBrowserActivity.newIntent(PrivacyActivity.userPolicyUrl));
        return null;
    }
}

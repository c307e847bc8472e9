/*
 * An Action that starts the intent built by TalrobexBrowserActivity.createIntent from
 * PrivacyActivity.privacyUrl, launched from the held splash activity. Both its input and its
 * result are Void.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.settings.PrivacyActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

public class OpenPrivacyPageAction implements Action<Void, Void> {
    public final SplashActivity activity;

    public OpenPrivacyPageAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void apply(Void arg) {
        this.activity.startActivity(TalrobexBrowserActivity.createIntent(PrivacyActivity.privacyUrl));
        return null;
    }
}

/*
 * Shared title bar listener. Left runs the activity's own back handling. Right acts only on a
 * CleanResultActivity whose pageType is 6 and is ignored on every other page.
 */
package unnamed;

import android.app.Activity;

import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.battery.business.settings.CoolingSettingActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Title bar of a page: the left button goes back; on the cooling result page the right button opens
 * the cooling settings.
 */
public class NaviBarListener implements NaviBar.Listener {
    public final Activity activity;

    public NaviBarListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The instanceof test guards the cast, so any other activity type falls through without a
        // ClassCastException.
        if (activity instanceof CleanResultActivity && ((CleanResultActivity) activity).pageType == 6) {
            activity.startActivity(CoolingSettingActivity.createIntent());
        }
    }
}

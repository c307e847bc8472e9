/*
 * Handles navigation-bar clicks for the package-clean activity: a left click closes it only while
 * its canFinish flag is set, and a right click does nothing.
 */
package unnamed;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgCleanActivity;

public class FinishIfNeededListener implements NaviBar.OnClickCallback {

    public final BaseInstallPkgCleanActivity activity;

    public FinishIfNeededListener(BaseInstallPkgCleanActivity baseInstallPkgCleanActivity) {
        activity = baseInstallPkgCleanActivity;
    }

    @Override
    public void onLeftClick() {
        if (activity.canFinish) {
            activity.finish();
        }
    }

    @Override
    public void onRightClick() {
    }
}

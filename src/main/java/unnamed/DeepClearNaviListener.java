/*
 * Handles the deep clear page's title bar: the left button calls the activity's onBackPressed, so
 * it leaves the page just as the back key would, and the right button does nothing.
 */
package unnamed;

import com.ralrobex.sdk.deep.BaseDeepClearUIActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Title bar of the deep clear page: back behaves like the back key.
 */
public class DeepClearNaviListener implements NaviBar.Listener {
    public final BaseDeepClearUIActivity activity;

    public DeepClearNaviListener(BaseDeepClearUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}

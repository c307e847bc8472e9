/*
 * Handles navigation bar clicks for MainOptActivity: the left button triggers the activity's back
 * handling, and the right button does nothing.
 */
package unnamed;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.newbattery.opt.MainOptActivity;

public class NaviBackListener implements NaviBar.OnNaviClickListener {

    public final MainOptActivity activity;

    public NaviBackListener(MainOptActivity activity) {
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

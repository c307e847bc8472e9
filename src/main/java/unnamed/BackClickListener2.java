/*
 * Wires the wallet's navigation bar. The left button goes through onBackPressed, so any back
 * handling the activity has still runs, and the right button does nothing.
 */
package unnamed;

import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Title bar of the wallet: the back button leaves the page like the back key.
 */
public class BackClickListener2 implements NaviBar.Listener {
    public final MyMoneyActivity activity;

    public BackClickListener2(MyMoneyActivity activity) {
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

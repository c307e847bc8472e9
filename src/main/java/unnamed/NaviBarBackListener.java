/*
 * Sends the navigation bar's left click to the activity's onBackPressed, so it acts like the back
 * key; the right click does nothing.
 */
package unnamed;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * 导航栏返回监听器
 * 
 *
 */
public class NaviBarBackListener implements NaviBar.OnNaviClickListener {

    public final BaseLuckyMoneyRuleActivity activity;

    public NaviBarBackListener(BaseLuckyMoneyRuleActivity activity) {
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

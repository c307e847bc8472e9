/*
 * Title bar listener of the red-envelope pages. The rule address is read from ConfigManager's
 * config on every right click and never cached, so a config refresh takes effect on the next
 * click.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talrobex.battery.business.m.luckymoney.LuckyMoneyRuleActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Title bar of a red-envelope page: left goes back, right opens the rules page when the remote
 * config names one ("lucky_money_rule_url").
 */
public class NaviListener implements NaviBar.Listener {
    public final Activity activity;

    public NaviListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        String url = ConfigManager.instance.getConfig().optString("lucky_money_rule_url");
        // TextUtils.isEmpty covers both a null and an empty address; in either case the click does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(LuckyMoneyRuleActivity.createIntent(url));
        }
    }
}

/*
 * Click handler that passes the activity it was built with to MyMoneyActivity.reloadMoney, so each
 * tap reloads the wallet; it keeps a strong reference to that activity.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;

/**
 * Retry button of the wallet's hint view: loads the wallet again from page 1.
 */
public class RefreshListener implements View.OnClickListener {
    public final MyMoneyActivity activity;

    public RefreshListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyMoneyActivity.reloadMoney(activity);
    }
}

/*
 * Opens the withdraw page from the wallet, passing the wallet's current values as extras, and
 * waits for that page's result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;

/**
 * Withdraw button of the wallet: opens the Alipay withdraw page with the balance and the withdraw
 * settings of the last page 1; the wallet reloads when it comes back with RESULT_OK.
 */
public class AlipayClickListener implements View.OnClickListener {
    public final MyMoneyActivity activity;

    public AlipayClickListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AlipayWithdrawActivity.class);
        // The values are read at click time, so the page gets what the wallet loaded last.
        intent.putExtra("red_packet_amount", activity.balance);
        intent.putExtra("mid_withdrawing_money", activity.minWithdraw);
        intent.putExtra("tixian_tips", activity.withdrawTipValue);
        intent.putExtra("alipay_account", activity.alipayAccountValue);
        intent.putExtra("alipay_real_name", activity.alipayNameValue);
        intent.putExtra("tixian_btn_text", activity.moneyNoticeValue);
        // The request code 23564 lets the wallet tell this page's result apart in
        // onActivityResult.
        activity.startActivityForResult(intent, 23564);
    }
}

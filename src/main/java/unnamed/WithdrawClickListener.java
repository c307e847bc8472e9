/*
 * Runs on the withdraw button. It reads three fields and stops with a toast at the first failing
 * check. Then it blocks the page with an uncancelable progress dialog and disables the button
 * while the request runs. The callback always dismisses the dialog but touches the page only if it
 * still exists. errno 0 means accepted; any other errno, or a missing one read as -1, is a
 * failure.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

import org.json.JSONObject;

/**
 * Withdraw button: checks the account, the real name and the amount, then sends the withdraw
 * request to the app's server; an accepted request closes the page with RESULT_OK.
 */
public class WithdrawClickListener implements View.OnClickListener {
    public final AlipayWithdrawActivity activity;

    public WithdrawClickListener(AlipayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.accountInput.getText().toString().trim();
        String realName = activity.authInput.getText().toString().trim();
        // The amount keeps its trimmed text form, and that string, not the parsed double, is what
        // gets sent.
        String amountText = activity.amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(activity.getString(R.string.alipay_account_empty));
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            toast(activity.getString(R.string.alipay_name_empty));
            return;
        }
        double amount;
        try {
            // Empty or non-numeric text such as "" or "12a" throws and gets the empty-amount
            // toast; "1e2" parses as 100.
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            toast(activity.getString(R.string.alipay_amount_empty));
            return;
        }
        // With midWithdrawMoney at 10, an amount of 9.5 is refused with a toast naming 10.
        if (amount < activity.midWithdrawMoney) {
            toast(activity.getString(R.string.alipay_withdraw_amount_tips, activity.midWithdrawMoney));
            return;
        }
        if (!AppContext2.isNetworkAvailable()) {
            toast(activity.getString(R.string.network_error));
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.alipay_withdrawing));
        // Not cancelable, so back does not close it; key events go to AlipayWithdrawKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new AlipayWithdrawKeyListener(activity));
        dialog.show();
        // Disabled so a second request cannot start while this one runs; the callback enables it
        // again.
        activity.withdrawButton.setEnabled(false);
        activity.withdrawHelper = new AlipayWithdrawRequest(account, realName, amountText, new WithdrawWatcher() {
            @Override
            public void onWithdrawResult(JSONObject response) {
                // Dismissed before the destroyed check, so the dialog is closed even when the page
                // is gone.
                dialog.dismiss();
                if (activity.isActivityDestroyed()) {
                    return;
                }
                activity.withdrawButton.setEnabled(true);
                // A null response is shown as a network error.
                if (response == null) {
                    toast(activity.getString(R.string.network_error));
                    return;
                }
                String msg = response.optString("msg");
                if (response.optInt("errno", -1) == 0) {
                    // The server's msg is preferred; the local text is used only when msg is
                    // empty.
                    toast(TextUtils.isEmpty(msg) ? activity.getString(R.string.alipay_withdraw_success) : msg);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    toast(TextUtils.isEmpty(msg) ? activity.getString(R.string.alipay_withdraw_fail) : msg);
                }
            }
        });
        // The request object is stored on the activity before it is sent.
        CacheTagCleaner.request(null, ApiConfig2.apiHost, activity.withdrawHelper);
    }

    public void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

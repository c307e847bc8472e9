/*
 * Checks each edit to the amount field against the text the edit would produce.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

/**
 * Amount field of the withdraw page: at most two decimals and no more than the balance.
 */
public class AmountInputFilter implements InputFilter {
    public final AlipayWithdrawActivity activity;

    public AmountInputFilter(AlipayWithdrawActivity activity) {
        this.activity = activity;
    }

    /** Returns "" to drop an edit that would break either rule, null to keep it. */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit: the kept start, then the new input, then
        // the kept end.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty field or a lone dot is allowed, so the user can clear the field or begin a
        // decimal.
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        int dot = result.indexOf('.');
        // Counts the digits after the dot: "12.34" plus "5" gives "12.345", which has 3 decimals,
        // so the key press is dropped.
        if (dot >= 0 && result.length() - dot - 1 > 2) {
            return "";
        }
        try {
            // With a balance of 50, "50.01" is dropped. Text that is not a number, such as "1..",
            // fails to parse and is dropped too.
            if (Double.parseDouble(result) > activity.redPacketAmount) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}

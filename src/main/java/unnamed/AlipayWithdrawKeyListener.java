/*
 * Dialog key listener that swallows the back key. onKey returns true only for a BACK key-down
 * event, which marks that press as handled. Every other key, and the back key-up, returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

public class AlipayWithdrawKeyListener implements DialogInterface.OnKeyListener {

    public final AlipayWithdrawActivity activity;

    public AlipayWithdrawKeyListener(AlipayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}

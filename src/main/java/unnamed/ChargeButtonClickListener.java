/*
 * Click handler that, unless ClickGuard blocks the click, records a charge_maintain event and
 * starts the charge button's animator set.
 */
package unnamed;

import android.view.View;

import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.view.ChargeButton;

/**
 * 点击后记录事件，并启动充电按钮的动画
 */
public class ChargeButtonClickListener implements View.OnClickListener {
    public final ChargeProtectionActivity activity;

    public ChargeButtonClickListener(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isBlocked()) {
            return;
        }
        StatisticsUploader.getInstance().recordEvent("charge_maintain", "record");
        ChargeButton button = activity.chargeButton;
        // A click while the animation is running is still recorded but does not restart it.
        if (!button.animatorSet.isRunning()) {
            button.animatorSet.start();
        }
    }
}

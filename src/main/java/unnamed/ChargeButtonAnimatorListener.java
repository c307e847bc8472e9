/*
 * Resets the chargeView scale to 1 on both the end and the cancel of its animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.newbattery.view.ChargeButton;

/**
 * Puts the charge button back to its normal size when its bounce ends or is cancelled.
 */
public class ChargeButtonAnimatorListener extends AnimatorListenerAdapter {
    public final ChargeButton button;

    public ChargeButtonAnimatorListener(ChargeButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.chargeView.setScaleX(1f);
        button.chargeView.setScaleY(1f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is also followed by onAnimationEnd, so the reset may run twice, which sets the
        // same values and does no harm.
        onAnimationEnd(animation);
    }
}

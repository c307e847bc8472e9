/*
 * Every frame rounds the animated float to the nearest whole number for snowLeftNumText, e.g. 4.5
 * becomes 5 and 4.49 becomes 4.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talrobex.battery.business.result.CoolingResultAnimActivity;

/**
 * Shows the falling count of hot apps on the cooling snow scene.
 */
public class CoolingCountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoolingResultAnimActivity activity;

    public CoolingCountdownUpdateListener(CoolingResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; an int animator would throw ClassCastException.
        float value = (float) animation.getAnimatedValue();
        activity.snowLeftNumText.setText(String.valueOf(Math.round(value)));
    }
}

/*
 * Ending hook of the cooling result page's scale-in animator: onLoadContent runs only while the
 * activity is not destroyed, as the animator may end after the page has closed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.business.result.CoolingResultAnimActivity;

/**
 * When the circle has scaled in, the cooling result page fits its views to the screen.
 */
public class CoolingAnimatorListener extends AnimatorListenerAdapter {
    public final CoolingResultAnimActivity activity;

    public CoolingAnimatorListener(CoolingResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isActivityDestroyed()) {
            activity.onLoadContent();
        }
    }
}

/*
 * Ending hook of the common result page's scale-in animator: onLoadContent runs only while the
 * activity is not destroyed, since the animator can finish after the page has closed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.business.result.CommonResultAnimActivity;

/**
 * When the circle has scaled in, the common result page fits its views to the screen.
 */
public class CommonResultAnimatorListener extends AnimatorListenerAdapter {
    public final CommonResultAnimActivity activity;

    public CommonResultAnimatorListener(CommonResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isActivityDestroyed()) {
            activity.onLoadContent();
        }
    }
}

/*
 * Per-frame listener of the cooling result page's scale animator: each frame sets the animated
 * float as the X and Y scale of circleBgIcon and trashIcon alike.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talrobex.battery.business.result.CoolingResultAnimActivity;

/**
 * Scales the circle and its tick of the cooling result page with the animated value.
 */
public class CoolingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoolingResultAnimActivity activity;

    public CoolingAnimatorUpdateListener(CoolingResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce floats (ofFloat); an int animator would throw
        // ClassCastException.
        float scale = (float) animation.getAnimatedValue();
        activity.circleBgIcon.setScaleX(scale);
        activity.circleBgIcon.setScaleY(scale);
        activity.trashIcon.setScaleX(scale);
        activity.trashIcon.setScaleY(scale);
    }
}

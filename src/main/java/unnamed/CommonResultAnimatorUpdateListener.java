/*
 * Per-frame listener of the common result page's scale animator: every frame applies the animated
 * float to both axes of circleBgIcon and trashIcon, so both grow in step.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talrobex.battery.business.result.CommonResultAnimActivity;

/**
 * Scales the circle and its icon of the common result page with the animated value.
 */
public class CommonResultAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CommonResultAnimActivity activity;

    public CommonResultAnimatorUpdateListener(CommonResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator (ofFloat); an int animator would throw
        // ClassCastException here.
        float scale = (float) animation.getAnimatedValue();
        activity.circleBgIcon.setScaleX(scale);
        activity.circleBgIcon.setScaleY(scale);
        activity.trashIcon.setScaleX(scale);
        activity.trashIcon.setScaleY(scale);
    }
}

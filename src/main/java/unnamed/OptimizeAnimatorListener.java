/*
 * Drives the end of the shortcut cooling page. Each start or repeat of the pulse animation shows
 * the next spark beat. The end tears the effect down and schedules the page to close, working
 * directly on the activity's views and animator fields.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.shortcus.OptimizeOnLauncherActivity;

/**
 * Second spark pulse of the desktop-shortcut cooling: flashes sparks, then stops the particles
 * and the spinning, shows the finish mark with a toast of the outcome, fades the icon effect
 * out and closes the page.
 */
public class OptimizeAnimatorListener extends AnimatorListenerAdapter {
    public final OptimizeOnLauncherActivity activity;
    /**
     * Spark counter handed to MainSparkListener.showSpark. It starts at 0 and grows by one per
     * start or repeat, so the first pulse passes 0 and the second passes 1.
     */
    public int beat;

    public OptimizeAnimatorListener(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        MainSparkListener.showSpark(activity, beat++);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        MainSparkListener.showSpark(activity, beat++);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A page that is already closing gets no further view changes and no second finish.
        if (activity.isFinishing()) {
            return;
        }
        activity.sparkView.setVisibility(View.INVISIBLE);
        activity.particlesView.stop();
        // The spin set is cancelled and cleared before the rotation is reset, so the centre image
        // ends at 0 degrees instead of mid-turn.
        if (activity.animatorSet != null) {
            activity.animatorSet.cancel();
            activity.animatorSet = null;
        }
        activity.animCenter.setRotation(0f);
        activity.finishView.setVisibility(View.VISIBLE);
        // resultCode is the number of apps the clean stopped.
        activity.showToast(activity.getString(activity.resultCode > 0
                ? R.string.complete_cooling : R.string.common_result_just_cooling));
        // Any earlier fade is cancelled before the field is replaced.
        if (activity.fadeAnimator != null) {
            activity.fadeAnimator.cancel();
        }
        // Fades the icon effect from 1 to 0 after 800 ms, over 400 ms, so the page closes about
        // 1.2 s after the pulse ends.
        activity.fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        activity.fadeAnimator.setStartDelay(800);
        activity.fadeAnimator.setDuration(400);
        activity.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                activity.animContainer.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        activity.fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                activity.finish();
            }
        });
        activity.fadeAnimator.start();
    }
}

/*
 * Loops an animator by starting it again from its own end callback; a flag that is set on cancel
 * and cleared on every start tells the end callback whether to restart.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.home.MainActivity;

/**
 * Repeats the permission button's shake: each finished run starts the next one (after the
 * animator's start delay) until the animator is cancelled or the screen is destroyed.
 */
public class RotateAnimatorListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    /**
     * Set by onAnimationCancel. Android calls onAnimationEnd right after a cancel, so this flag is
     * what stops the restart.
     */
    public boolean cancelled;

    public RotateAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && !activity.isActivityDestroyed()) {
            animation.start();
        }
    }
}

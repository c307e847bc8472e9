/*
 * Animator listener bound to one BottomAppBar that acts on that bar as its animation starts and
 * finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    /**
     * Instantiates a new bottom bar animator listener.
     *
     * @param bottomBar the bottom bar
     */
    public BottomBarAnimatorListener(BottomAppBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    /* (non-Javadoc)
     * @see android.animation.AnimatorListenerAdapter#onAnimationEnd(android.animation.Animator)
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so this runs for cancelled animations
        // too.
        BottomAppBar.e(this.bottomBar);
    }

    /* (non-Javadoc)
     * @see android.animation.AnimatorListenerAdapter#onAnimationStart(android.animation.Animator)
     */
    @Override
    public void onAnimationStart(final Animator animation) {
        // Runs on each start of the animator this is attached to; the end hook above passes the
        // same bar to BottomAppBar.e.
        bottomBar.h++;
    }
}

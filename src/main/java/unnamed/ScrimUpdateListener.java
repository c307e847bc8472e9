/*
 * Passes each frame's animated value from a ValueAnimator to a CollapsingToolbarLayout as its
 * scrim alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ScrimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollapsingToolbarLayout collapsingToolbar;

    public ScrimUpdateListener(final CollapsingToolbarLayout layout) {
        this.collapsingToolbar = layout;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animator) {
        // The cast unboxes an Integer, so the animator must produce int values, for example from
        // ValueAnimator.ofInt. A float animator would throw ClassCastException here.
        this.collapsingToolbar.setScrimAlpha((int)animator.getAnimatedValue());
    }
}

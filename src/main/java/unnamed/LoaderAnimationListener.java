/*
 * Drives the repeating spinner animation. On each repeat it saves the ring's current trims and
 * rotation as the previous values and advances to the next color. It then either finishes a
 * pending reset, restoring the duration and hiding the arrow, or steps the group rotation through
 * five positions.
 */
package unnamed;

import android.view.animation.Animation;

public class LoaderAnimationListener implements Animation.AnimationListener {
        public final LoadingSpinner progressView;
        public final LoadingSpinner.SpinnerRing progressState;

        public LoaderAnimationListener(LoadingSpinner view, LoadingSpinner.SpinnerRing progress) {
            progressView = view;
            progressState = progress;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            progressState.prevStartTrim = progressState.startTrim;
            progressState.prevEndTrim = progressState.endTrim;
            progressState.prevRotation = progressState.rotation;

            // Change the color after the full rotation of the previous color.
            progressState.colorIndex = (progressState.colorIndex + 1) % progressState.colors.length;

            // The next segment starts where the previous one ended.
            progressState.startTrim = progressState.prevEndTrim;
            
            progressState.storePrevious();
            if (progressView.resetPending) {
                progressView.resetPending = false;
                animation.setDuration(1333L);
                progressState.setShowArrow(false);
            } else {
                // Cycles through 0, 1, 2, 3 and 4; at 4, adding 1 gives 5, which wraps to 0.
                progressView.groupRotation = (progressView.groupRotation + 1.0f) % 5f;
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
          // Each run of the animation starts from group rotation zero.
          progressView.groupRotation = 0f;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // do nothing
        }
    }

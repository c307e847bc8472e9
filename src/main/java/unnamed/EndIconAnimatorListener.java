/*
 * Animator listener that makes the owning delegate's end icon visible as soon as an animation
 * starts. The icon is therefore shown for the whole animation, not only after it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconAnimatorListener extends AnimatorListenerAdapter {

    public final ClearTextEndIconDelegate owner;

    public EndIconAnimatorListener(ClearTextEndIconDelegate clearTextEndIconDelegate) {
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        this.owner.textInputLayout.setEndIconVisible(true);
    }
}

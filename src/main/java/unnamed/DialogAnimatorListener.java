/*
 * Hides the message-box activity's background image 400 ms after an animation starts; the other
 * animation events are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.talrobex.function.messagebox.activity.BaseMessageBoxOpenActivity;

public class DialogAnimatorListener implements Animator.AnimatorListener {
    public final BaseMessageBoxOpenActivity activity;

    public DialogAnimatorListener(BaseMessageBoxOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                activity.bgImage.setVisibility(View.GONE);
            }
        };
        // The runnable is not removed on end or cancel, so the image is hidden 400 ms after start
        // whatever the animation does.
        MainThread2.handler.postDelayed(runnable, 400L);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

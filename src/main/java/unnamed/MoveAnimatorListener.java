/*
 * Listener for one item's move animation in BaseItemAnimator: it reports start and finish to the
 * animator, removes the holder from the running moves and lets the animator report completion once
 * nothing is left. fromX and fromY mark which axes moved.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.anim.BaseItemAnimator;

public class MoveAnimatorListener extends BaseItemAnimator.ListenerAdapter {
    public final BaseItemAnimator animator;
    public final int fromX;
    public final int fromY;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimatorCompat compat;

    public MoveAnimatorListener(BaseItemAnimator baseItemAnimator, RecyclerView.ViewHolder viewHolder, int fromX, int fromY, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        super();
        this.animator = baseItemAnimator;
        this.holder = viewHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.compat = viewPropertyAnimatorCompat;
    }

    @Override
    public void onAnimationCancel(View view) {
        if (this.fromX != 0) {
            // Only axes that moved are reset, so a cancelled move leaves the view at its resting
            // spot.
            ViewCompat.setTranslationX(view, 0.0f);
        }
        if (this.fromY != 0) {
            ViewCompat.setTranslationY(view, 0.0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detached first so the animator does not call this listener again.
        this.compat.setListener(null);
        this.animator.dispatchMoveFinished(this.holder);
        // Removed before the check below so that check does not count this finished move.
        this.animator.moveAnimations.remove(this.holder);
        BaseItemAnimator.dispatchFinishedWhenDone(this.animator);
    }

    @Override
    public void onAnimationStart(View view) {
        this.animator.dispatchMoveStarting(this.holder);
    }
}

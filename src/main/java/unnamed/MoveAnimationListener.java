package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.newbattery.anim.BaseItemAnimator;

public class MoveAnimationListener extends BaseItemAnimator.ViewAnimatorListener {
    /**
     * The animator.
     */
    public final BaseItemAnimator animatorEx;
    /**
     * The holder.
     */
    public final RecyclerView.ViewHolder holder;
    /**
     * The delta x.
     */
    public final int deltaX;
    /**
     * The delta y.
     */
    public final int deltaY;
    /**
     * The anim compat.
     */
    public final ViewPropertyAnimatorCompat animCompat;

    /**
     * Instantiates a new move animation listener.
     *
     * @param holder      the holder
     * @param deltaX      the delta x
     * @param deltaY      the delta y
     * @param animCompat  the anim compat
     * @param animatorEx the animator ex
     */
    public MoveAnimationListener(final BaseItemAnimator animatorEx, final RecyclerView.ViewHolder holder, final int deltaX, final int deltaY,
                                    final ViewPropertyAnimatorCompat animCompat) {
        this.animatorEx = animatorEx;
        this.holder = holder;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.animCompat = animCompat;
    }

    @Override
    public void onAnimationCancel(final View view) {
        // Only the axes that moved are reset, so an axis with zero delta keeps its translation.
        if (this.deltaX != 0) {
            ViewCompat.setTranslationX(view, 0.0f);
        }
        if (this.deltaY != 0) {
            ViewCompat.setTranslationY(view, 0.0f);
        }
    }

    @Override
    public void onAnimationEnd(final View view) {
        // Cleared first because the view's animator is reused, and this listener must not see
        // later animations.
        this.animCompat.setListener(null);
        this.animatorEx.dispatchMoveFinished(this.holder);
        // Removal comes before the done check, which runs last.
        this.animatorEx.moveAnimations.remove(this.holder);
        BaseItemAnimator.dispatchFinishedIfDone(this.animatorEx);
    }

    @Override
    public void onAnimationStart(final View view) {
        // Starting is dispatched once per move, paired with the finish dispatch in onAnimationEnd.
        this.animatorEx.dispatchMoveStarting(this.holder);
    }
}

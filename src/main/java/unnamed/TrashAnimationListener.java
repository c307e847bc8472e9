/*
 * Animates the header of a BaseTrashUiActivity from a Float animator value, changing the header's
 * layout weight and the title bar's top padding together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.ralrobex.sdk.trash.BaseTrashUiActivity;

public class TrashAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTrashUiActivity activity;

    public TrashAnimationListener(BaseTrashUiActivity baseTrashUiActivity) {
        this.activity = baseTrashUiActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float f = (Float) valueAnimator.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.headerLayout.getLayoutParams();
        // The weight is 4 minus the value. For example, 0 gives weight 4 with no top padding, and
        // 1 gives weight 3 with 20dp of padding converted to pixels.
        layoutParams.weight = 4.0f - f.floatValue();
        // The params are reassigned so the layout change is applied.
        this.activity.headerLayout.setLayoutParams(layoutParams);
        this.activity.titleBar.setPadding(0, (int) (AppContext2.dpToPxWithContext(this.activity.titleBar.getContext(), 20.0f) * f.floatValue()), 0, 0);
        // The content area is laid out again so it absorbs the space freed or taken by the header.
        this.activity.contentLayout.requestLayout();
    }
}

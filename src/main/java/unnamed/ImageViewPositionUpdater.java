/*
 * Moves an ImageView along an animated point: on each frame, the animator's current PointF becomes
 * the view's absolute X and Y.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.ImageView;

import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;

public class ImageViewPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LauncherMonitorBackgroundRelativeLayout layout;
    public final ImageView imageView;

    public ImageViewPositionUpdater(LauncherMonitorBackgroundRelativeLayout layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must be set up to produce PointF values, otherwise this cast throws
        // ClassCastException.
        PointF p = (PointF) animation.getAnimatedValue();
        imageView.setX(p.x);
        imageView.setY(p.y);
    }
}

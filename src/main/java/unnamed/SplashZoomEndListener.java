/*
 * Runs at the end of the shrink animation. The view is detached, reset to scale 1 at 0,0 and
 * wrapped in zoomOutLayout, which is sized from the router and placed in contentView by
 * translation. Subclasses supply zoomEnd for their SDK, and it is called last, after the view is
 * in its new parent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * When a splash view has shrunk to its corner, moves it at full scale into the small container and puts
 * that container over the content at the same screen spot; then tells the ad's SDK (zoomEnd).
 */
public abstract class SplashZoomEndListener extends AnimatorListenerAdapter {
    public final SplashZoomState router;
    public final View splashView;
    public final ViewGroup contentView;
    public final float targetX;
    public final int[] splashLocation;
    public final float targetY;
    public final FrameLayout zoomOutLayout;

    protected SplashZoomEndListener(SplashZoomState router, View splashView, ViewGroup contentView,
            float targetX, int[] splashLocation, float targetY, FrameLayout zoomOutLayout) {
        this.router = router;
        this.splashView = splashView;
        this.contentView = contentView;
        this.targetX = targetX;
        this.splashLocation = splashLocation;
        this.targetY = targetY;
        this.zoomOutLayout = zoomOutLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation left scale and position on the view, so these are reset after detaching;
        // inside the small layout it must draw at full size from the layout's corner.
        CommonUtils.removeFromParent(splashView);
        splashView.setScaleX(1.0F);
        splashView.setScaleY(1.0F);
        splashView.setX(0.0F);
        splashView.setY(0.0F);
        int[] containerLocation = new int[2];
        contentView.getLocationOnScreen(containerLocation);
        // Converts to container coordinates by subtracting the container's screen origin and
        // adding the splash view's saved screen offset. For example, targetX 600 with the
        // container at x 40 and the splash at x 0 gives 560.
        float distX = targetX - containerLocation[0] + splashLocation[0];
        float distY = targetY - containerLocation[1] + splashLocation[1];
        zoomOutLayout.addView(splashView, new FrameLayout.LayoutParams(router.zoomOutWidth, router.zoomOutHeight));
        // The view and its wrapper both use the router's small size, so the view fills the wrapper
        // exactly.
        contentView.addView(zoomOutLayout, new FrameLayout.LayoutParams(router.zoomOutWidth, router.zoomOutHeight));
        zoomOutLayout.setTranslationX(distX);
        zoomOutLayout.setTranslationY(distY);
        zoomEnd();
    }

    /** Tells the SDK that the small view is in place. */
    protected abstract void zoomEnd();
}

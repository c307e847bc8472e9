/*
 * Completes the generic zoom-end listener by routing the end of the zoom-out to a
 * ZoomOutAnimCallback. All view geometry goes to the superclass unchanged; only the final
 * notification is added here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The end of the Pangle splash zoom-out on the home page (see {@link SplashZoomEndListener}). */
public class ZoomOutEndListener extends SplashZoomEndListener {
    public final ZoomOutAnimCallback callback;

    public ZoomOutEndListener(SplashAdRouter router, ZoomOutAnimCallback callback, View splashView, ViewGroup contentView,
            float targetX, int[] splashLocation, float targetY, FrameLayout zoomOutLayout) {
        super(router, splashView, contentView, targetX, splashLocation, targetY, zoomOutLayout);
        this.callback = callback;
    }

    @Override
    protected void zoomEnd() {
        // Without a callback the end of the zoom-out reports nothing further.
        if (callback != null) {
            callback.animationEnd();
        }
    }
}

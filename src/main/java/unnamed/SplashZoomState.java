/*
 * Shared state of the zoom-out, filled in two steps. The constructor turns the small window's size
 * and margins from dp into pixels. keepView then records the splash view's on-screen place and
 * size, and the decor size, at the moment the ad is handed over.
 */
package unnamed;

import android.view.View;

/**
 * Where a shown splash ad view sat, the size of the screen, and the size and place of the small window it
 * shrinks into on the home page; SplashAdRouter (Pangle) and SplashAdRouterAlt (GDT) keep their ad on top.
 */
public class SplashZoomState {
    public View splashView;
    /**
     * getLocationOnScreen fills it in place with x then y; the array itself is never replaced.
     */
    public final int[] splashScreenLocation = new int[2];
    public int originSplashWidth;
    public int originSplashHeight;
    public int decorWidth;
    public int decorHeight;
    public int zoomOutWidth;
    public int zoomOutHeight;
    public int zoomOutMargin;
    public int zoomOutMarginBottom;
    /** 0 puts the small window at the left edge, anything else at the right. */
    public int zoomOutPos = 1;
    public int zoomOutAnimationTime = 300;

    protected SplashZoomState() {
        // Without a context, density 1 is used. At density 3 the window is 270 by 480 px, with a
        // 48 px margin and a 300 px bottom margin.
        float density = AppContext2.context == null ? 1f : AppContext2.context.getResources().getDisplayMetrics().density;
        zoomOutWidth = Math.round(90 * density);
        zoomOutHeight = Math.round(160 * density);
        zoomOutMargin = Math.round(16 * density);
        zoomOutMarginBottom = Math.round(100 * density);
    }

    /** Keeps the splash view and the screen as they are now. */
    protected void keepView(View splashView, View decorView) {
        this.splashView = splashView;
        // A null view or decor leaves the earlier values in place; only splashView is overwritten.
        if (splashView != null) {
            splashView.getLocationOnScreen(splashScreenLocation);
            originSplashWidth = splashView.getWidth();
            originSplashHeight = splashView.getHeight();
        }
        if (decorView != null) {
            decorWidth = decorView.getWidth();
            decorHeight = decorView.getHeight();
        }
    }
}

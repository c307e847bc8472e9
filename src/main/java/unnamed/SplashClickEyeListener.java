/*
 * Writes into the SplashAdRouter singleton, not into its own fields. It sets the support flag when
 * the SDK answers, and when the zoom-out animation finishes it clears the kept ad and view so they
 * are no longer referenced. The animation start event is ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;

/**
 * The Pangle SDK's zoom-out ("click eye") events for the splash handed over to the main screen:
 * records whether the SDK supports it and drops the router's splash once the SDK has finished.
 */
public class SplashClickEyeListener implements ISplashClickEyeListener {
    public final PermissionHelper2 manager;
    public final PermissionHelper2.Callback callback;

    public SplashClickEyeListener(PermissionHelper2 manager, PermissionHelper2.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void isSupportSplashClickEye(boolean support) {
        SplashAdRouter.getInstance().supportSplashClickEye = support;
    }

    @Override
    public void onSplashClickEyeAnimationFinish() {
        // Only the ad and the view are cleared; the saved location and sizes stay until the next
        // keepView.
        SplashAdRouter router = SplashAdRouter.getInstance();
        router.splashAd = null;
        router.splashView = null;
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
    }
}

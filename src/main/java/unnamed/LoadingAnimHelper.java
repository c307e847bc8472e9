/*
 * Starts or stops a loading view's animator when it has one; only stop clears isAnimating.
 */
package unnamed;

import com.talrobex.function.appmanage.pkgclean.InstallPkgLoadingView;

/**
 * Runs the animation of a loading view.
 */
public class LoadingAnimHelper {

    public static void start(InstallPkgLoadingView view) {
        if (view.animator != null) {
            view.animator.start();
        }
    }

    public static void stop(InstallPkgLoadingView view) {
        // The flag is cleared even when the view has no animator.
        view.isAnimating = false;
        if (view.animator != null) {
            view.animator.cancel();
        }
    }
}

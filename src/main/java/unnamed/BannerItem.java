/*
 * Holds one banner page's view and, on ad pages, its ad. destroy detaches the view from its parent
 * and drops the reference, leaving the ad untouched.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the lucky-money banner: a plain view, or an ad.
 */
public class BannerItem {
    public View view;
    /** The ad of an ad page; null for a plain page. */
    public BannerAd ad;

    public BannerItem(View view) {
        this.view = view;
    }

    /** Takes the view off the banner. */
    public void destroy() {
        // Only a ViewGroup parent can remove a child, so a detached view is simply dropped.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

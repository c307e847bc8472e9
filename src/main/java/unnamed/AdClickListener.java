/*
 * Implementations put their ad content into the given row container.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Fills the ad row of the trash list with an ad view.
 */
public interface AdClickListener {
    void bindAdView(ViewGroup adView);
}

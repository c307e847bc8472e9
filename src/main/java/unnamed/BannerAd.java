/*
 * Plain holder that ties a banner page's view to its ad data. exposureListener, when set, takes
 * adData when the page is shown.
 */
package unnamed;

import android.view.View;

/**
 * An ad shown as a page of the lucky-money banner: its view, the ad data behind it, and the
 * listener told each time the page is shown.
 */
public class BannerAd {
    public View view;
    public Object adData;
    public ExposureListener exposureListener;

    /** Told that the ad's page was shown. */
    public interface ExposureListener {
        void onExposed(Object adData);
    }
}

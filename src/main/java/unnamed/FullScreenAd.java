/*
 * show needs an Activity. Events go to the public listener field, which starts as null.
 */
package unnamed;

import android.app.Activity;

/**
 * A cached interstitial ad.
 */
public abstract class FullScreenAd extends CachedAd {
    public CachedAd.ShowListener listener;

    public abstract void show(Activity activity);
}

/*
 * Base for cached reward video ads; subclasses show the ad on an activity and report to listener.
 */
package unnamed;

import android.app.Activity;

/**
 * A cached reward video ad.
 */
public abstract class AdInfo extends CachedAd {
    public CachedAd.ShowListener listener;

    public abstract void show(Activity activity);
}

/*
 * Adds to CachedAd a listener for show events and an abstract show, which each subclass implements
 * to place its ad in the given container.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A cached splash ad, shown inside a container.
 */
public abstract class SplashAd extends CachedAd {
    public CachedAd.ShowListener listener;

    public abstract void show(Activity activity, ViewGroup container);
}

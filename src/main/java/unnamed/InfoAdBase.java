/*
 * Same shape as FullScreenAd: an abstract show(Activity) plus a public listener field that starts
 * as null.
 */
package unnamed;

import android.app.Activity;

/**
 * A cached information-flow ad shown full screen.
 */
public abstract class InfoAdBase extends CachedAd {
    public CachedAd.ShowListener listener;

    public abstract void show(Activity activity);
}

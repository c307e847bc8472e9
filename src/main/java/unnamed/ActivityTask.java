/*
 * An abstract base for cached ads shown on an activity: subclasses implement onActivityReady, and
 * callers set listener to hear the show events.
 */
package unnamed;

import android.app.Activity;

/**
 * A cached ad that shows itself over an activity, such as a full-screen video.
 */
public abstract class ActivityTask extends CachedAd {
    /** Told when the ad shows, is clicked and closes. */
    public CachedAd.ShowListener listener;

    public ActivityTask(String adType) {
        this.adType = adType;
    }

    /** Shows the ad over the given activity. */
    public abstract void onActivityReady(Activity activity);
}

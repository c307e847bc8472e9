/*
 * One shared INSTANCE: each resume stores that activity weakly, and a destroy clears it only when
 * it is the stored one, so getTopActivity returns the last resumed activity until that one is
 * destroyed or collected, then null until the next resume.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Application-wide activity callbacks that keep the activity now in front (the last one resumed and not yet
 * paused); {@link MemoryInfoUtil#getTopActivity()} reads it.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final ActivityCallbacks INSTANCE = new ActivityCallbacks();

    /** Weak, so a finished activity is not kept in memory. */
    public volatile WeakReference<Activity> topActivity;

    public Activity getTopActivity() {
        // The volatile field is read once, so the null check and get act on the same reference
        // even if another thread replaces it in between.
        WeakReference<Activity> ref = topActivity;
        return ref == null ? null : ref.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The comparison means destroying an older activity after a newer one has resumed leaves
        // the newer one stored.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}

// Stand-in for the FS ad SDK (ApplicationListener, its activity-lifecycle hook): follows nothing, as there are no FS ads to pause or resume.
package com.milavia.xm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Activity lifecycle hook the SDK registers after init. */
public class ApplicationListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}

/*
 * Works as activity lifecycle callbacks that track the most recently resumed activity and whether
 * the app counts as in the foreground, and passes resume and destroy events to the banner
 * controller. A pause schedules a one-second check on a main-looper handler, and a resume cancels
 * it. Switching activities within that second therefore never clears the foreground flag.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static volatile ForegroundTracker instance;

    public WeakReference<Activity> currentActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean paused = true;
    public boolean resumed = false;

    // Runs a while after a pause; stays in foreground only if not paused anymore
    public final Runnable foregroundCheck = new Runnable() {
        @Override
        public void run() {
            // Reduces to resumed && !paused. If resumed is true and paused is still true after the
            // delay, resumed becomes false.
            resumed = (!resumed || !paused) && resumed;
        }
    };

    public Activity getCurrentActivity() {
        // Read once, so the null check and get use the same reference.
        WeakReference<Activity> currentActivity = this.currentActivity;
        if (null == currentActivity) {
            return null;
        }

        return currentActivity.get();
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Double-checked lazy creation. The volatile field publishes the built instance to other
     * threads.
     */
    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            BannerController.getInstance().onActivityDestroy(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            paused = true;
            // Removing first keeps at most one check pending, timed from the latest pause.
            handler.removeCallbacks(foregroundCheck);
            handler.postDelayed(foregroundCheck, 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (null != currentActivity) {
                currentActivity.clear();
            }
            currentActivity = new WeakReference<Activity>(activity);
            paused = false;
            handler.removeCallbacks(foregroundCheck);
            resumed = true;
        } catch (Throwable e) {
        }

        try {
            // Kept in its own try, so a failure in the state update above still lets the banner
            // controller hear of the resume.
            BannerController.getInstance().onActivityResumed(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}

/*
 * Watches every activity in the app through one ActivityLifecycleCallbacks object that the
 * constructor builds and stores in lifecycleCallbacks; it sees events only once that object is
 * registered with the Application. activityCount goes up in onActivityStarted and down in
 * onActivityStopped. The 0 to 1 step marks a return to the foreground: it may open an interstitial
 * splash and, on Android O and later, start the background services once per process. The step
 * back to 0 records leave times and screen or keyguard state, drains the pending-app queue and
 * stops the battery refresher. All state sits in public fields shared by the callbacks and other
 * code.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.battery.BatteryPowerService;
import com.talrobex.battery.business.lockscreen.page.BaseLockActivity;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.function.battery.BaseBatteryPowerService;
import com.talrobex.function.mm.ui.BaseGeneralPopAdActivity;
import com.talrobex.function.watchdog.keepalive.OnePixelActivity;
import com.talrobex.function.watchdog.keepalive.PlayMusicService;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.talrobex.newbattery.service.OptCoreService;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Application 生命周期监控类
 */
public class ActivityTracker {

    /**
     * Shared tracker, created on the first getInstance call.
     */
    public static ActivityTracker instance;
    /**
     * Built once in the constructor; it receives events only after it is passed to
     * Application.registerActivityLifecycleCallbacks.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * 最近创建的Activity
     */
    public WeakReference<Activity> activityRef;
    /**
     * 是否在前台
     */
    public boolean appInForeground;
    /**
     * 记录全部activity实例
     */
    public List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    /**
     * Read in the constructor from AppContext2.context, so that context must be set before the
     * first getInstance call.
     */
    public final KeyguardManager keyguardManager;
    /**
     * 非锁屏页面resume的时间，切到后台时置为-1
     */
    public long lastLeaveTime;
    /**
     * 是否在灭屏状态下进入后台
     */
    public boolean wentToBackground;
    // true表示解锁屏幕，false表示按home键返回
    public boolean inKeyguardRestricted;

    // 全部activity数
    public int activityCount;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from both constructing it.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public ActivityTracker() {
        keyguardManager = (KeyguardManager) AppContext2.context.getSystemService(Context.KEYGUARD_SERVICE);
        logActivityEvent("create AppStatusTracker instance .");
        // On a new instance this field is still null, so this branch runs every time.
        if (lifecycleCallbacks == null) {
            logActivityEvent("create AppStatusTracker instance then create lifecycleCallbacks.");
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                // 插屏开屏的超时时间，5分钟
                public final long timeoutMillis = TimeUnit.MINUTES.toMillis(5);

                // The anonymous class holds timeoutMillis, 5 minutes or 300000 ms, used by
                // onActivityStarted to decide whether the interstitial splash is due.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each creation replaces the reference, so it always points at the most
                    // recently created activity.
                    activityRef = new WeakReference<Activity>(activity);
                    String name = activity.getClass().getSimpleName();
                    logActivityEvent(name, "onActivityCreated()");
                    // Push start-up is reported only while NetworkMonitor.pushEnabled is set.
                    if (NetworkMonitor.pushEnabled) {
                        PushAgent.getInstance(AppContext2.context).onAppStart();
                    }
                    // The entry stays until this activity is destroyed or finishAllActivities
                    // empties the list.
                    activityRefs.add(new WeakReference(activity));
                    // 通过 Activity 拉起 Service
                    try {
                        // Tries to start OptCoreService on every activity creation; any exception
                        // is printed and creation goes on.
                        AppContext2.context.startService(new Intent(AppContext2.context, OptCoreService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Cleared only when the destroyed activity is the one referenced, so a newer
                    // activity created later stays referenced.
                    if (activityRef != null && activityRef.get() == activity) {
                        activityRef = null;
                    }
                    logActivityEvent(activity.getClass().getSimpleName(), "onActivityDestroyed()");
                    // A destroy that comes after the app has gone to the background repeats the
                    // cleanup from onActivityStopped: it drains any pending apps and stops the
                    // battery refresher.
                    if (!appInForeground) {
                        PendingAppQueue queue = PendingAppQueue.Holder.INSTANCE;
                        if (!queue.apps.isEmpty()) {
                            MainThread2.execute(new PendingAppTask(queue));
                        }
                        ((BatteryRefresherImpl) BatteryRefresher.getInstance()).stop();
                    }
                    // Removes the live entry that refers to the destroyed activity instance.
                    // Entries already cleared by GC stay in the list.
                    Iterator<WeakReference<Activity>> it = activityRefs.iterator();
                    while (it.hasNext()) {
                        final WeakReference<Activity> ref = it.next();
                        if (ref != null && ref.get() != null) {
                            if (ref.get() == activity) {
                                it.remove();
                            }
                        }

                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    logActivityEvent(activity.getClass().getSimpleName(), "onActivityPaused()");
                    // Page tracking runs only when debugging is enabled in the app config.
                    if (AppContext2.appConfig.isDebugEnabled()) {
                        if (PageMonitor.pageTracker != null) {
                            PageMonitor.pageTracker.onActivityPaused(null);
                        }
                    }

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    logActivityEvent(activity.getClass().getSimpleName(), "onActivityResumed() ==>current:allActivity:" + activityCount);
                    if (AppContext2.appConfig.isDebugEnabled()) {
                        String className = activity.getClass().getName();
                        // The activity's own hashCode is the key used to tell first and repeated
                        // resumes apart.
                        int viewTreeHashCode = activity.hashCode();
                        if (PageMonitor.pageTracker != null) {
                            // newPage is 1 when removing the hash code from resumedHashCodes
                            // reports false, meaning it was absent, and 0 when it was present,
                            // which also removes it.
                            PageTracker pageTracker = PageMonitor.pageTracker;
                            // 首次resume的页面记为新页面
                            (PageTracker.currentPage = PageTracker.createRecord(className, "", System.currentTimeMillis(),
                                    PageTracker.sessionStart)).newPage = !PageTracker.resumedHashCodes.remove(viewTreeHashCode) ? 1 : 0;
                            // The info overlay is shown only if it exists and
                            // PageTracker.showInfoView is set.
                            PageInfoView infoView = pageTracker.infoView;
                            if (infoView != null && PageTracker.showInfoView) {
                                infoView.show(true);
                            }
                        }
                    }
                    // Set on every resume and cleared only when the started-activity count reaches
                    // zero in onActivityStopped.
                    appInForeground = true;
                    // A resumed OnePixelActivity leaves both leave-time values untouched.
                    if (activity instanceof OnePixelActivity) {

                    } else {
                        // Resuming a real page resets the stored leave time to -1;
                        // onActivityStopped writes a timestamp again when the app leaves.
                        SpHelper.putLong("last_leave_time_key", -1L, null);
                        // Lock-screen pages do not update lastLeaveTime, so it keeps the resume
                        // time of the last ordinary page.
                        if(!(activity instanceof BaseLockActivity)){
                            lastLeaveTime = System.currentTimeMillis();
                        }
                    }

                    // OptCoreService is started again only while its flag file is missing; a start
                    // failure is printed and ignored.
                    if (!OptCoreService.getFlagFile().exists()) {
                        try {
                            AppContext2.context.startService(new Intent(AppContext2.context, OptCoreService.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    logActivityEvent(activity.getClass().getSimpleName(), "onActivitySaveInstanceState()");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // A count of zero means no activity was visible, so this start brings the app
                    // to the foreground.
                    if (activityCount == 0) {
                        // insert interstitial if timeouted
                        long lastInterstitialSplashShowTime = SpHelper.getLong("last_interstitial_splash_epoch", 0L);
                        // A missing timestamp reads as 0, so the first start always times out. If
                        // the app was left at time T, a return at T plus 4 minutes gives false and
                        // one at T plus 6 minutes gives true.
                        final boolean timeouted = System.currentTimeMillis() - lastInterstitialSplashShowTime > timeoutMillis;
                        // An activity can opt out through LockScreenCallback.skipInterstitial().
                        boolean skipInterstitial = activity instanceof LockScreenCallback && ((LockScreenCallback) activity).skipInterstitial();
                        // Permission, one-pixel and pop-ad pages never trigger the splash.
                        boolean blackList = activity instanceof AbsOneKeyPermissionActivity
                                || activity instanceof OnePixelActivity
                                || activity instanceof BaseGeneralPopAdActivity;

                        Logger.debug("AppStatusTracker:", "interstitial timeouted:" + timeouted + "  name: " + activity.getClass().getName() + " skipInterstitial: " + skipInterstitial + " blackList:" + blackList);
                        if (timeouted) {
                            if (!skipInterstitial) {
                                if (!blackList) {
                                    // The splash is launched from the activity that is starting,
                                    // and only when it timed out, was not skipped and is not
                                    // blacklisted.
                                    activity.startActivity(SplashActivity.createIntent(true));
                                }
                            }
                        }


                        // 进入前台，可以尝试启动Service
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Comparing the pid with MonitorPowerSetting.lastPid starts these
                            // services once per process: a restarted process has a new pid and
                            // starts them again.
                            long pid = android.os.Process.myPid();
                            if (pid != MonitorPowerSetting.lastPid) {
                                Logger.debug("StartService", "app in foreground start all service");
                                // Each of the three services is started only when its own switch
                                // is enabled.
                                if (BaseBatteryPowerService.isServiceEnabled()) {
                                    Intent intent = BatteryPowerService.createPowerChangeIntent(101);
                                    MonitorPowerSetting.startService(intent);
                                }
                                if (CommonUtils.isNotifyBarEnabled()) {
                                    Intent intent = TalrobexService.createShowNotificationIntent();
                                    MonitorPowerSetting.startService(intent);
                                }

                                if (SpHelper.getBoolean("silence_music", false, "daemon_config_file")) {
                                    Intent intent = PlayMusicService.createIntent(AppContext2.context);
                                    MonitorPowerSetting.startService(intent);
                                }
                                // Recorded after the starts, so later foreground returns in the
                                // same process skip this block.
                                MonitorPowerSetting.lastPid = pid;
                            }
                        }
                    }
                    // Incremented after the checks above, so the zero test sees the count from
                    // before this activity.
                    activityCount++;
                    logActivityEvent(activity.getClass().getSimpleName(), "interstitial onActivityStarted() allActivity:" + activityCount + " activity:" + activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Decremented first, so the zero tests below already exclude the stopping
                    // activity.
                    activityCount--;
                    Logger.debug("AppStatusTracker", activity.getClass().getSimpleName(), "onActivityStopped() allActivity:" + activityCount);
                    // && binds tighter than ||, so the interstitial timestamp is saved when the
                    // activity asks for a timer reset or when no activity remains, which restarts
                    // the 5-minute window.
                    if (activity instanceof LockScreenCallback && ((LockScreenCallback) activity).resetsInterstitialTimer() || activityCount == 0) {
                        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis(), null);
                    }

                    if (activityCount == 0) {
                        // With the screen on, the app was left by Home or by another app; with the
                        // screen off, the device was locked.
                        if (AppContext2.isScreenOn(AppContext2.context)) {
                            //保存最后一次离开手机的时间
                            long unlockTime = System.currentTimeMillis();
                            // A stopping OnePixelActivity leaves the stored leave time and
                            // lastLeaveTime unchanged.
                            if (activity instanceof OnePixelActivity) {

                            } else {
                                SpHelper.putLong("last_leave_time_key", unlockTime, null);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                // Leaving from an ordinary page sets lastLeaveTime to -1, the same
                                // value onActivityResumed stores in preferences.
                                if(!(activity instanceof BaseLockActivity)){
                                    lastLeaveTime = -1;
                                }
                            }
                            // Cleared because the app went to the background with the screen on.
                            wentToBackground = false;
                            if(!(activity instanceof BaseLockActivity)) {
                                try {
                                    // Records whether the keyguard is showing when the app leaves
                                    // with the screen on; if the query throws, the value falls
                                    // back to false.
                                    inKeyguardRestricted = keyguardManager.inKeyguardRestrictedInputMode();
                                    Logger.info("open_splash", "inKeyguardRestrictedInputMode = " + inKeyguardRestricted);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    inKeyguardRestricted = false;
                                }
                            }

                        } else {

                            // With the screen off, both flags are set unless the stopping activity
                            // is the one-pixel page.
                            if (!(activity instanceof OnePixelActivity)) {
                                wentToBackground = true;
                                inKeyguardRestricted = true;
                            }
                        }
                        // The app counts as in the background until the next resume.
                        appInForeground = false;

                        // Pending apps are handed to a PendingAppTask on the main thread only when
                        // the queue has entries.
                        PendingAppQueue queue = PendingAppQueue.Holder.INSTANCE;
                        if (!queue.apps.isEmpty()) {
                            MainThread2.execute(new PendingAppTask(queue));
                        }
                        ((BatteryRefresherImpl) BatteryRefresher.getInstance()).stop();
                    }
                
                }
            };
        }
    }
    
    /**
     * Forwards every argument to Logger.debug under the "AppStatusTracker" tag.
     */
    private static void logActivityEvent(Object... args) {
        Logger.debug("AppStatusTracker", args);
    }

    /**
     * Calls finish on each activity still alive and removes every entry, including ones already
     * cleared, so the list is empty afterwards; exceptions from finish are ignored. The later
     * onActivityDestroyed calls then find nothing left to remove.
     */
    public void finishAllActivities() {
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            final WeakReference<Activity> ref = it.next();
            try {
                if (ref != null && ref.get() != null) {
                    ref.get().finish();
                }
            } catch (Exception e) {
                // ignore
            }
            it.remove();
        }
    }
}

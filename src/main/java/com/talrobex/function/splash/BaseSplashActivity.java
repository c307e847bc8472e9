/*
 * Runs the app's launch screen. It shows or skips a privacy prompt, may ask for storage
 * permission, then goes through loadAdConfig and handleAdConfig to pick one splash ad and hand it
 * to the matching show* method. Each ad path posts the shared finishRunnable on
 * MainThread2.handler as a fallback deadline. Ad callbacks and onResume/onPause share the resumed
 * flag as a two-step handshake in finishIfReady, so the page leaves only once both the ad side and
 * the visibility side agree. Leaving runs the abstract navigateToMain unless the intent asked to
 * finish without routing.
 */
package com.talrobex.function.splash;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milavia.xm.ad.fsadview.FSSplashAD;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.sp.SharePreProvider;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.view.AdLinearLayout;
import com.power.sjsdzj1sdlja.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import unnamed.ActionFunction;
import unnamed.AdConfigHolder;
import unnamed.AdConfigItem;
import unnamed.AdListener2;
import unnamed.AdRequest;
import unnamed.AdResult;
import unnamed.AdSdkManager;
import unnamed.AdSwitch;
import unnamed.AppContext2;
import unnamed.AppExecutors;
import unnamed.DelayedApplyTask;
import unnamed.DialogBuilder;
import unnamed.LockScreenCallback;
import unnamed.Logger;
import unnamed.MainScheduler;
import unnamed.MainThread2;
import unnamed.MinIndexUtils;
import unnamed.PrivacyDialog;
import unnamed.PrivacyDismissCallback;
import unnamed.SelfAdClickListener;
import unnamed.SelfAdCloseListener;
import unnamed.SelfDownloadAdShowListener;
import unnamed.SelfDownloadCloseListener;
import unnamed.SpHelper;
import unnamed.SplashAdClickListener;
import unnamed.SplashFxAdListener;
import unnamed.SplashImageCallback;
import unnamed.SplashJdAdTask;
import unnamed.SplashKshouAdListener;
import unnamed.SplashLaunchTask;
import unnamed.SplashPrivacyAction;
import unnamed.SplashToutiaoAdListener;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;

/**
 * 启动页
 */
public abstract class BaseSplashActivity extends BaseFrameActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, LockScreenCallback {
    private final static String TAG = "splash_page";

    /**
     * Read by no code shown here.
     */
    public String launchSource;
    public boolean unusedFlag;
    /**
     * Holds the ad-config subscription so onDestroy can dispose it and no result reaches a
     * destroyed page.
     */
    public Disposable adConfigSubscription;

    /**
     * Re-runs showSplashAd with the captured config while the page is hidden or behind the lock
     * screen. The WeakReference keeps a pending handler post from holding a finished activity in
     * memory.
     */
    public static class RetryLoadTask implements Runnable {
        public final WeakReference<Activity> activityRef;
        public final AdConfigItem adConfig;

        public RetryLoadTask(Activity activity, AdConfigItem adConfig) {
            this.activityRef = new WeakReference<>(activity);
            this.adConfig = adConfig;
        }

        @Override
        public void run() {
            // A cleared reference or a destroyed activity drops the retry quietly, so the polling
            // loop ends by itself.
            if (activityRef.get() != null) {
                Logger.d(TAG, "重试  100毫秒后加载广点通");
                Activity activity = activityRef.get();
                if (activity instanceof BaseSplashActivity) {
                    BaseSplashActivity splashActivity = (BaseSplashActivity) activity;
                    if (splashActivity.isActivityDestroyed()) {
                        return;
                    }
                    splashActivity.showSplashAd(adConfig);
                }
            }
        }
    }

    /**
     * Set only by finishRunnable. handleAdConfig and countDownCallback test it and do nothing once
     * the deadline has fired. It is volatile so a read off the main thread sees the write.
     */
    public volatile boolean timeoutReached = false;

    /**
     * When true, onResume runs finishRunnable at once. Its setters are outside this class.
     */
    public boolean shouldFinishOnResume;
    /**
     * Handshake flag for finishIfReady. The first event sets it and the second event triggers the
     * exit. onPause clears it.
     */
    public boolean resumed = false;
    /**
     * Copied from the finish_without_route extra in onSafeCreate. When true, onSplashTimeout
     * finishes without calling navigateToMain.
     */
    public boolean finishWithoutRoute = false;

    /**
     * Created lazily by the first showSplashAd call and then reused. Retries therefore keep the
     * config from that first call.
     */
    public RetryLoadTask retryTask;
    /**
     * Single exit path shared by every timeout, error and skip. It marks the deadline as reached
     * before leaving, so late config or countdown callbacks become no-ops.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActivityDestroyed() || isFinishing()) {
                return;
            }
            timeoutReached = true;
            onSplashTimeout();
        }
    };

    /**
     * navigateToMain sits in a try so a routing failure is only logged, and finish() still runs
     * and closes the splash page.
     */
    public void onSplashTimeout() {
        if (isActivityDestroyed()) {
            return;
        }

        if (finishWithoutRoute) {
            finish();
            return;
        }

        try {
            navigateToMain();
        } catch (Throwable ex) {
            Logger.e(TAG, ex);
        }

        finish();
    }

    public abstract void navigateToMain();

    /**
     * Set once the network splash ad reports its view is ready.
     */
    public boolean adShown = false;

    /**
     * Custom root layout. Each ad path calls setShouldStealEvent(false) before showing content.
     */
    public AdLinearLayout rootLayout;

    @Override
    public boolean shouldShowStatusBar() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // finishWithoutRoute must be read before checkAndResetTask, because that check skips its
        // work when the flag is set.
        super.onSafeCreate(savedInstanceState);
        finishWithoutRoute = getIntent().getBooleanExtra("finish_without_route", false);
        // Requires this instance to be a SplashActivity. Any other subclass would throw
        // ClassCastException here.
        SplashActivity splashActivity = (SplashActivity) this;

        // If the main screen's task already exists, this page has already finished itself and the
        // rest of setup is skipped.
        if (checkAndResetTask()) {
            return;
        }

        try {
            // A mode extra equal to pc_clear closes the page before any layout is inflated. A
            // failure reading the intent is logged and setup carries on.
            if (TextUtils.equals("pc_clear", getIntent().getStringExtra("mode"))) {
                finish();
                return;
            }
        } catch (Throwable ex) {
            Logger.e(TAG, ex);
        }
        setContentView(R.layout.activity_splash);

        adContainer = findViewById(R.id.view_ad);
        rootLayout = findViewById(R.id.root);
        ((ImageView) findViewById(R.id.splash_logo_bottom)).setImageResource(R.drawable.splash_bottom);
        if ("".equalsIgnoreCase(AppContext2.appConfig.channel) && isGuideNeeded()) {
            ViewStub vsLogo = findViewById(R.id.viewstub_splash_logo);
            ImageView ivLogo = (ImageView) vsLogo.inflate();
            ivLogo.setImageResource(R.drawable.first_published_on_appstore);
            Logger.log(Logger.LogLevel.INFO, null, "Splash logo displays", null);
        }
        frameLayout = findViewById(R.id.frame);
        // The builder collects the privacy prompt's looks and callbacks. onAccept is the
        // continuation that starts background launch work and then the permission and ad flow.
        PrivacyDialog.PrivacyDialogConfig.PrivacyDialogBuilder builder = new PrivacyDialog.PrivacyDialogConfig.PrivacyDialogBuilder();
        builder.activity = this;
        builder.onAccept = new ActionFunction<Boolean, Void>() {
            @Override
            public Void apply(Boolean aBoolean) {
                SplashActivity launcher = (SplashActivity) BaseSplashActivity.this;
                // SplashLaunchTask runs on the BACKUP executor while the permission check
                // continues on the calling thread.
                AppExecutors.BACKUP.execute(new SplashLaunchTask(launcher));
                checkPermissionAndStart(BaseSplashActivity.this);
                return null;
            }
        };
        builder.container = frameLayout;
        builder.version = 1;
        builder.iconRes = R.mipmap.ic_launcher;
        builder.titleRes = R.string.splash_privacy_welcome;
        builder.tipRes = R.string.splash_privacy_tip;
        builder.buttonBgRes = R.drawable.shape_splash_privacy_yes;
        builder.buttonColorRes = R.color.colorPrimary;
        builder.groups = new PrivacyDialog.PrivacyGroupItem[]{
                new PrivacyDialog.PrivacyGroupItem(R.drawable.icon_splash_privacy_storage, R.string.splash_privacy_group_phone_title,
                        R.string.splash_privacy_group_phone_des)
        };
        builder.onAgree = new SplashPrivacyAction(splashActivity);
        builder.onDismiss = new PrivacyDismissCallback(splashActivity);
        PrivacyDialog.PrivacyDialogConfig config = new PrivacyDialog.PrivacyDialogConfig(builder, null);
        // 已同意过当前版本的隐私协议则直接继续，否则弹出隐私协议
        int acceptedVersion = SpHelper.getInt("sp_accept_lds_privacy_code", 0, "app");
        PrivacyDialog.PrivacyDialogConfig.PrivacyDialogBuilder configBuilder = config.builder;
        // The builder's version here is 1, and the stored value defaults to 0. A fresh install
        // stores 0 < 1 and gets the popup, while a stored 1 skips it and calls onAccept(true)
        // directly.
        if (acceptedVersion >= configBuilder.version) {
            configBuilder.onAccept.apply(true);
        } else {
            PrivacyDialog.instance = new PrivacyDialog.Popup(config);
        }

        SpHelper.putBoolean("sp_need_show_shortcut_in_main", true, null);
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        int width;
        int height;
        int widthPixels = 0;
        int heightPixels = 0;
        try { // 使用更精确的方法测量分辨率
            // getRealSize is tried first. If it throws, getRealMetrics is tried. If both fail, the
            // pixel values stay 0.
            Point point = new Point();
            display.getRealSize(point);
            widthPixels = point.x;
            heightPixels = point.y;
        } catch (Throwable ex) {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                widthPixels = displayMetrics.widthPixels;
                heightPixels = displayMetrics.heightPixels;
            } catch (Throwable ex2) {
                Logger.i("Screen Resolution", widthPixels + " * " + heightPixels);
            }
        }
        width = widthPixels;
        height = heightPixels;
        // Non-positive sizes fall back to the older Display getWidth/getHeight values.
        if (width <= 0 || height <= 0) {
            width = getWindowManager().getDefaultDisplay().getWidth();
            height = getWindowManager().getDefaultDisplay().getHeight();
        }
        StatisticsUploader.getInstance().recordEvent("splash", "splash_show");
    }

    /**
     * 检查进程
     *
     * @return MainActivity 所在任务已存在时结束当前页面并返回 true
     */
    private boolean checkAndResetTask() {
        // The check only applies to a plain launch: no key_stat_action extra, no
        // finish_without_route, and MainActivity reporting itself paused.
        if (TextUtils.isEmpty(getIntent().getStringExtra("key_stat_action")) && !finishWithoutRoute
                && MainActivity.isPaused) {
            Intent tempIntent = new Intent(this, MainActivity.class);
            ComponentName cn = tempIntent.resolveActivity(getPackageManager());
            boolean taskExist = false;
            if (cn != null) {
                try {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Looks at up to 10 running tasks. Any exception from the system service is
                    // printed and treated as no existing task.
                    java.util.List<ActivityManager.RunningTaskInfo> appTaskList = am.getRunningTasks(10);
                    for (ActivityManager.RunningTaskInfo info : appTaskList) {
                        if (info.baseActivity.equals(cn)) {
                            taskExist = true;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // A matching base activity means the main screen is already in a task. This page
            // simply finishes instead of routing a second time.
            if (taskExist) {
                finish();
                return true;
            }
        }
        return false;
    }

    // 检查当前权限
    public static void checkPermissionAndStart(BaseSplashActivity activity) {
        // Fast path: with network, outside pc mode and with the guide already done, ads load
        // straight away and no permission request is made.
        if (AppContext2.isNetworkAvailable() && activity.isNotPcMode() && !activity.isGuideNeeded()) {
            PrivacyDialog.release();
            activity.onPermissionGranted();
            activity.onPermissionCheckDone();
            activity.loadAdConfig();
            return;
        }

        // The runtime permission request happens only on Android M and later, and only while the
        // guide is still pending. Older devices or a done guide go through proceedAfterPermission.
        if (activity.isGuideNeeded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (permission.length > 0) {
                ArrayList<String> permissionList = new ArrayList<String>();
                for (int i = 0; i < permission.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission[i]);
                    }
                }
                // Keeps only the permissions not yet granted, so a user who already allowed
                // storage gets no system prompt.
                permission = permissionList.toArray(new String[0]);
                if (permission.length > 0) {
                    // The reply arrives in onRequestPermissionsResult, which carries on the flow.
                    ActivityCompat.requestPermissions(activity, permission, 10016);
                } else {
                    PrivacyDialog.release();
                    activity.onPermissionGranted();
                    activity.proceedAfterPermission();
                }
            } else {
                PrivacyDialog.release();
                activity.onPermissionGranted();
                activity.proceedAfterPermission();
            }
        } else {
            PrivacyDialog.release();
            activity.onPermissionGranted();
            activity.proceedAfterPermission();
        }
    }

    /**
     * 是否需要显示引导页
     */
    public boolean isGuideNeeded() {
        // The preference key is need_guide plus the config's keySuffix. It defaults to true, so a
        // missing key counts as the guide still pending.
        return SharePreProvider.getBoolean(StringUtils.newBuilder("need_guide")
                .append(AppContext2.appConfig.keySuffix)
                .toString(), true);
    }

    /**
     * Writes false under the same key isGuideNeeded reads, so later launches take the fast path
     * when online.
     */
    public final void markGuideShown() {
        SharePreProvider.putBoolean(StringUtils.newBuilder("need_guide").append(AppContext2.appConfig.keySuffix).toString(), false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The grant results are not checked, so the flow carries on the same way whether the user
        // allowed or denied.
        onPermissionCheckDone();
        PrivacyDialog.release();
        onPermissionGranted();
        markGuideShown();
        // With no network or in pc mode, this path leaves at once. proceedAfterPermission instead
        // waits 2000 ms.
        if (AppContext2.isNetworkAvailable() && isNotPcMode()) {
            loadAdConfig();
        } else {
            finishRunnable.run();
        }
    }

    //loadAd之前可选操作
    public void onPermissionGranted() {

    }

    /**
     * Hook run before ads load, on both the fast path and the post-permission path.
     */
    public void onPermissionCheckDone() {
    }

    /**
     * Shared tail for the no-prompt and already-granted cases. It marks the guide done and either
     * loads ads or schedules the exit 2000 ms later when offline.
     */
    public final void proceedAfterPermission() {
        onPermissionCheckDone();
        markGuideShown();
        if (AppContext2.isNetworkAvailable()) {
            loadAdConfig();
        } else {
            MainThread2.handler.postDelayed(finishRunnable, 2000);
        }
    }

    /**
     * Any mode extra containing pc, such as pc_clear, counts as pc mode. A missing extra or a read
     * failure leaves the default of not pc mode.
     */
    public final boolean isNotPcMode() {
        boolean notPc = true;
        try {
            boolean isPcMode = false;
            String mode = getIntent().getStringExtra("mode");
            if (mode != null) {
                isPcMode = mode.contains("pc");
            }
            notPc = !isPcMode;
        } catch (Throwable ex) {
            Logger.e(TAG, ex);
        }
        return notPc;

    }

    /**
     * Both the success and the error consumer end in handleAdConfig on the main thread, so that
     * method is the only place an ad is chosen.
     */
    public void loadAdConfig() {
        Logger.i(TAG, "ad config load start.");
        Observable<List<AdConfigItem>> configObservable = Observable.create(new ObservableOnSubscribe<List<AdConfigItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdConfigItem>> emitter) {
                // The source shown signals an error, so each run lands in the error consumer with
                // a null list.
                IllegalArgumentException error = new IllegalArgumentException("data is null");
                emitter.onError(error);
                emitter.onComplete();
            }
        });

        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler timeoutScheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "timeUnit is null");
        ObjectHelper.requireNonNull(timeoutScheduler, "scheduler is null");
        // A 2 second timeout on the computation scheduler bounds the wait. Work is subscribed on
        // io and delivered through MainScheduler so views can be touched in the consumers.
        adConfigSubscription = configObservable.timeout(2L, unit, timeoutScheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.create())
                .subscribe(new Consumer<List<AdConfigItem>>() {
                               @Override
                               public void accept(List<AdConfigItem> adConfigItems) throws Exception {
                                   handleAdConfig(BaseSplashActivity.this, adConfigItems);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                StringBuilder errlog = StringUtils.newBuilder("ad config load error. ")
                                        .append(throwable.getMessage());
                                Logger.i("fzp", errlog.toString());
                                handleAdConfig(BaseSplashActivity.this, null);
                            }
                        });
    }

    /**
     * Hook that subclasses may override. It is called from the splash SDK listener after adShown
     * is set.
     */
    public void onAdViewReady(AdResult ad, View view) {
    }

    /**
     * Clearing resumed means an ad callback that arrives while the page is hidden only arms the
     * handshake and does not leave.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        isForeground = false;
    }

    /**
     * Static so the lambdas in loadAdConfig can pass the activity in explicitly. It returns early
     * once the deadline fired or the page is gone.
     */
    public static void handleAdConfig(BaseSplashActivity activity, List<AdConfigItem> adConfigItems) {
        //超时直接结束
        if (activity.timeoutReached || activity.isActivityDestroyed()) {
            Logger.w(TAG, "finish called");
            return;
        }
        AdConfigItem item = null;

        // The weights of all items are handed to MinIndexUtils.minIndex. An index outside
        // 0..count-1 leaves no item chosen, exactly like an empty or null list.
        if (!AppContext2.isCollectionEmpty(adConfigItems)) {
            int count = adConfigItems.size();
            int[] weights = new int[count];
            for (int i = 0; i < count; i++) {
                weights[i] = adConfigItems.get(i).weight;
            }
            int index = MinIndexUtils.minIndex(weights);
            if (index >= 0 && index < count) {
                item = adConfigItems.get(index);
            }
        }
        AdConfigItem adConfig = item;
        // With no usable item, the page waits 2000 ms before leaving.
        if (adConfig == null) {
            MainThread2.handler.postDelayed(activity.finishRunnable, 2000);
            return;
        }

        // Only types 1, 2, 4, 6, 7 and 1000 have a show path. Any other type gets the same 2000 ms
        // delayed exit.
        boolean supportedAdType = adConfig.adType == 1
                || adConfig.adType == 2
                || adConfig.adType == 4
                || adConfig.adType == 1000
                || adConfig.adType == 6
                || adConfig.adType == 7;
        if (!supportedAdType) {
            MainThread2.handler.postDelayed(activity.finishRunnable, 2000);
            return;
        }
        // Type 2 goes to showSplashAd, which has its own retry and visibility handling.
        if (adConfig.adType == 2) {
            activity.showSplashAd(adConfig);
        } else if (adConfig.adType == 1000) {
            // Type 1000 is the app's own ad: displayMode 1 shows an image ad and 2 a download ad.
            // Any other displayMode schedules nothing here.
            if (adConfig.displayMode == 1) {
                activity.showSelfAds(adConfig);
            } else if (adConfig.displayMode == 2) {
                activity.showSelfDownloadAdShow(adConfig);
            }

        } else if (adConfig.adType == 1) {
            activity.showToutiaoAd(adConfig);
        } else if (adConfig.adType == 4) {
            activity.showKshouAd(adConfig);
        } else if (adConfig.adType == 6) {
            activity.showJdAd(adConfig);
        } else if (adConfig.adType == 7) {
            activity.showFxingAd(adConfig);
        }

    }

    /**
     * Builds a single-ad, no-cache request for SDK type 1. The request's timeout and the page
     * deadline use the same clamped value.
     */
    protected void showToutiaoAd(AdConfigItem adConfig) {
        AdConfigItem defaultConfig = AdConfigHolder.adConfigs.get(1);
        // Raises the timeout to at least 2000 ms and writes it back into the config. For example,
        // 1500 becomes 2000 and 3000 stays 3000.
        if (adConfig.timeoutMillis < 2000) {
            adConfig.timeoutMillis = 2000;
        }
        // The position id comes from the item's appendParams, given the default config's
        // extraParams, or an empty string when those are blank.
        String posId = adConfig.appendParams(TextUtils.isEmpty(defaultConfig.extraParams) ? "" : defaultConfig.extraParams);
        int timeout = adConfig.timeoutMillis;

        AdRequest adRequest = new AdRequest();
        adRequest.context = this;
        adRequest.sdkType = 1;
        adRequest.posId = posId;
        adRequest.autoLoad = true;
        adRequest.orientation = 0;
        adRequest.adCount = 1;
        adRequest.width = -2;
        adRequest.height = -1;
        adRequest.timeoutMillis = timeout;
        adRequest.cacheEnabled = false;
        adRequest.closeEnabled = true;
        adRequest.skipEnabled = true;
        adRequest.renderType = 0;
        adRequest.retryCount = 0;
        adRequest.showLogo = false;
        adRequest.fullScreen = false;
        adRequest.clickable = false;
        adRequest.styleType = 0;
        adRequest.preload = false;
        reportTryShow(1);
        // Removing the callback before posting it again leaves only one pending deadline, counted
        // from this request.
        MainThread2.handler.removeCallbacks(finishRunnable);
        MainThread2.handler.postDelayed(finishRunnable, adConfig.timeoutMillis);
        AdSdkManager.SingletonHolder.INSTANCE.loadAd(adRequest, new SplashToutiaoAdListener(this));
    }

    /**
     * Same flow as showToutiaoAd, with SDK type 4, the default config under key 4 and
     * SplashKshouAdListener.
     */
    protected void showKshouAd(AdConfigItem adConfig) {
        AdConfigItem defaultConfig = AdConfigHolder.adConfigs.get(4);
        if (adConfig.timeoutMillis < 2000) {
            adConfig.timeoutMillis = 2000;
        }
        String posId = adConfig.appendParams(TextUtils.isEmpty(defaultConfig.extraParams) ? "" : defaultConfig.extraParams);
        int timeout = adConfig.timeoutMillis;

        AdRequest adRequest = new AdRequest();
        adRequest.context = this;
        adRequest.sdkType = 4;
        adRequest.posId = posId;
        adRequest.autoLoad = true;
        adRequest.orientation = 0;
        adRequest.adCount = 1;
        adRequest.width = -2;
        adRequest.height = -1;
        adRequest.timeoutMillis = timeout;
        adRequest.cacheEnabled = false;
        adRequest.closeEnabled = true;
        adRequest.skipEnabled = true;
        adRequest.renderType = 0;
        adRequest.retryCount = 0;
        adRequest.showLogo = false;
        adRequest.fullScreen = false;
        adRequest.clickable = false;
        adRequest.styleType = 0;
        adRequest.preload = false;
        MainThread2.handler.removeCallbacks(finishRunnable);
        reportTryShow(4);
        MainThread2.handler.postDelayed(finishRunnable, adConfig.timeoutMillis);
        AdSdkManager.SingletonHolder.INSTANCE.loadAd(adRequest, new SplashKshouAdListener(this));
    }

    protected void showJdAd(final AdConfigItem adConfig) {
        // View.post runs the task on the main thread once the container is attached, so it can
        // place its view in a laid-out container.
        adContainer.post(new SplashJdAdTask(this, adConfig));
    }

    /**
     * Same flow as showToutiaoAd, with SDK type 7, the default config under key 7 and
     * SplashFxAdListener.
     */
    protected void showFxingAd(AdConfigItem adConfig) {
        AdConfigItem defaultConfig = AdConfigHolder.adConfigs.get(7);
        if (adConfig.timeoutMillis < 2000) {
            adConfig.timeoutMillis = 2000;
        }
        String posId = adConfig.appendParams(TextUtils.isEmpty(defaultConfig.extraParams) ? "" : defaultConfig.extraParams);
        int timeout = adConfig.timeoutMillis;

        AdRequest adRequest = new AdRequest();
        adRequest.context = this;
        adRequest.sdkType = 7;
        adRequest.posId = posId;
        adRequest.autoLoad = true;
        adRequest.orientation = 0;
        adRequest.adCount = 1;
        adRequest.width = -2;
        adRequest.height = -1;
        adRequest.timeoutMillis = timeout;
        adRequest.cacheEnabled = false;
        adRequest.closeEnabled = true;
        adRequest.skipEnabled = true;
        adRequest.renderType = 0;
        adRequest.retryCount = 0;
        adRequest.showLogo = false;
        adRequest.fullScreen = false;
        adRequest.clickable = false;
        adRequest.styleType = 0;
        adRequest.preload = false;
        MainThread2.handler.removeCallbacks(finishRunnable);
        reportTryShow(7);
        MainThread2.handler.postDelayed(finishRunnable, adConfig.timeoutMillis);
        AdSdkManager.SingletonHolder.INSTANCE.loadAd(adRequest, new SplashFxAdListener(this));
    }

    public void showSplashAd(AdConfigItem splashAdConfig) {
        // Guards against a second load. A retry or a repeat dispatch after a load has started
        // returns here.
        if (selfAdShowing) {
            Logger.d(TAG, "已加载过广点通了");
            return;
        }
        if (retryTask == null) {
            retryTask = new RetryLoadTask(this, splashAdConfig);
        }
        final KeyguardManager mKeyguardManager = (KeyguardManager) AppContext2.application.getSystemService(Context.KEYGUARD_SERVICE);
        // Waits while the page is in the background, or when it was started with key_stat_action
        // on a locked screen. It polls every 100 ms through retryTask until both clear or the page
        // is destroyed.
        if ((!TextUtils.isEmpty(getIntent().getStringExtra("key_stat_action")) && mKeyguardManager.inKeyguardRestrictedInputMode()) || !isForeground) {//如果自己的activity已经不是最上层的了  就等等它再跑
            Logger.d(TAG, "正在锁屏或者当前Activity不可见  不展示广点通");
            MainThread2.handler.removeCallbacks(retryTask);
            MainThread2.handler.postDelayed(retryTask, 100);
            return;
        }
        // Stops any queued retry once loading really starts.
        MainThread2.handler.removeCallbacks(retryTask);
        selfAdShowing = true;
        // A null config falls back to the stored config under key 2. The stored item's extraParams
        // are used in either case.
        AdConfigItem item = AdConfigHolder.adConfigs.get(2);
        if (splashAdConfig == null) {
            splashAdConfig = item;
        }
        rootLayout.setShouldStealEvent(false);
        reportTryShow(2);
        String slotId = splashAdConfig.appendParams(TextUtils.isEmpty(item.extraParams) ? "" : item.extraParams);
        AdRequest adRequest = new AdRequest();
        adRequest.context = this;
        adRequest.sdkType = 2;
        adRequest.posId = slotId;
        adRequest.autoLoad = true;
        adRequest.orientation = 0;
        adRequest.adCount = 1;
        adRequest.width = -2;
        adRequest.height = -1;
        adRequest.timeoutMillis = splashAdConfig.timeoutMillis;
        adRequest.cacheEnabled = false;
        adRequest.closeEnabled = true;
        adRequest.skipEnabled = true;
        adRequest.renderType = 0;
        adRequest.retryCount = 0;
        adRequest.showLogo = false;
        // Full-screen mode is asked for only when fullScreenFlag is exactly 1.
        adRequest.fullScreen = (splashAdConfig.fullScreenFlag == 1);
        adRequest.clickable = false;
        adRequest.styleType = 0;
        adRequest.preload = false;
        // Errors and dismissals both go through skipSplash, which feeds the same resumed handshake
        // as onResume.
        AdSdkManager.SingletonHolder.INSTANCE.loadAd(adRequest, new AdListener2() {
            @Override
            public void onAdError(int errorCode, String errorMessage) {
                Logger.i(TAG, "splash ad load error: " + errorMessage);
                skipSplash(BaseSplashActivity.this);
                reportAdFail(2, errorCode);
            }

            @Override
            public void onAdClicked() {
                Logger.i(TAG, "splash ad clicked");
                reportAdClick(2);
            }

            @Override
            public void onAdDismiss() {
                Logger.i(TAG, "splash ad dismiss");
                skipSplash(BaseSplashActivity.this);
            }

            @Override
            public void onAdShow() {
                Logger.i(TAG, "splash ad onAdShow");
                reportAdShow(2);
            }

            @Override
            public void onAdLoaded(Object nativeAd) {
                Logger.i(TAG, "splash ad load succeed");
                // Only a View result is placed, filling the container. Other result types are
                // ignored.
                if (nativeAd instanceof View) {
                    adContainer.removeAllViews();
                    adContainer.addView((View) nativeAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            @Override
            public void onAdViewReady(AdResult ad, View view) {
                // resumed is cleared and then set again by finishIfReady. This arms the handshake
                // so the next skip or resume leaves the page.
                adShown = true;
                BaseSplashActivity.this.onAdViewReady(ad, view);
                resumed = false;
                finishIfReady();
            }
        });
    }

    /**
     * Static entry used by the SDK listener. It only forwards to finishIfReady.
     */
    public static void skipSplash(final BaseSplashActivity activity) {
        activity.finishIfReady();

    }

    /**
     * Two-phase exit. The first call only sets resumed, and a second call while it is still set
     * cancels the pending deadline and leaves at once. For example, the ad dismisses while paused,
     * so resumed becomes true, and the next onResume then runs finishIfReady and leaves.
     */
    public final void finishIfReady() {
        if (resumed) {
            MainThread2.handler.removeCallbacks(finishRunnable);
            finishRunnable.run();
        } else {
            resumed = true;
        }
    }

    /**
     * Shows the app's own image ad. The stub can be inflated only once, so this path must run at
     * most once per page.
     */
    protected void showSelfAds(AdConfigItem adConfig) {
        Logger.d(TAG, "showSelfAds");
        final ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_self_ads_wrapper);
        viewStub.inflate();
        selfAdsCaption = (TextView) findViewById(R.id.tv_self_ads_caption);
        selfAdsBackground = (ImageView) findViewById(R.id.iv_self_ads_background);
        counterText = (TextView) findViewById(R.id.tv_counter_down);
        selfAdsSubCaption = (TextView) findViewById(R.id.tv_self_ads_sub_caption);
        selfAdsWrapper = (RelativeLayout) findViewById(R.id.rl_self_ads_wrapper);
        counterWrapper = (RelativeLayout) findViewById(R.id.rl_counter_wrapper);
        // The wrapper starts hidden. SplashImageCallback receives the loaded image and handles
        // what follows.
        selfAdsWrapper.setVisibility(View.GONE);
        findViewById(R.id.tv_self_ads_download).setVisibility(View.INVISIBLE);
        String adUrl = adConfig.imageUrl;
        String adField = adConfig.selfAdClickUrl;

        // With no image URL, the page leaves right away instead of waiting.
        if (TextUtils.isEmpty(adUrl)) {
            MainThread2.postNow(finishRunnable);
        } else {
            // This 2000 ms fallback deadline applies unless the image callback replaces or removes
            // it.
            MainThread2.handler.postDelayed(finishRunnable, 2000);
            StatisticsUploader.getInstance().recordEvent("splash_ad", "self_try_show");
            DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(this);
            imageBuilder.from = adUrl;
            imageBuilder.style = 1;
            imageBuilder.show(new SplashImageCallback(this, adConfig), selfAdsBackground);
            // The counter area acts as the close button.
            counterWrapper.setOnClickListener(new SelfAdCloseListener(this));
            rootLayout.setShouldStealEvent(false);
            // The ad body is clickable only when the config supplies a click URL.
            if (!TextUtils.isEmpty(adField)) {
                findViewById(R.id.rl_ads_root).setOnClickListener(new SelfAdClickListener(this, adConfig));
            }
        }

    }

    /**
     * Download variant of the app's own ad. It is skipped with a 1000 ms exit when the package is
     * already queued for download or already installed.
     */
    protected void showSelfDownloadAdShow(final AdConfigItem adConfig) {
        if (ApkDownloadMgr.getInstance().getDownloadTask(adConfig.packageName) != null) {//已经在下载队列中
            MainThread2.handler.postDelayed(finishRunnable, 1000);
            return;
        }
        //设备上已经安装 就不展示了  直接跳过
        if (AppContext2.isPackageInstalled(adConfig.packageName)) {
            // Installed apps are not promoted, so the page leaves after 1000 ms.
            MainThread2.handler.postDelayed(finishRunnable, 1000);
        } else {
            final ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_self_ads_wrapper);
            viewStub.inflate();
            selfAdsCaption = (TextView) findViewById(R.id.tv_self_ads_caption);
            selfAdsBackground = (ImageView) findViewById(R.id.iv_self_ads_background);
            counterText = (TextView) findViewById(R.id.tv_counter_down);
            selfAdsSubCaption = (TextView) findViewById(R.id.tv_self_ads_sub_caption);
            selfAdsWrapper = (RelativeLayout) findViewById(R.id.rl_self_ads_wrapper);
            counterWrapper = (RelativeLayout) findViewById(R.id.rl_counter_wrapper);
            selfAdsWrapper.setVisibility(View.GONE);
            // Shrinks the arrow to 1 px and hides it, while the download label is made visible.
            View view = findViewById(R.id.ads_arrow);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = 1;
            view.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_self_ads_download).setVisibility(View.VISIBLE);
            String adUrl = adConfig.imageUrl;
            String adField = adConfig.adClickUrl;

            if (TextUtils.isEmpty(adUrl)) {
                MainThread2.postNow(finishRunnable);
            } else {
                MainThread2.handler.postDelayed(finishRunnable, 2000);
                StatisticsUploader.getInstance().recordEvent("splash_ad", "self_try_show");
                DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(this);
                imageBuilder.from = adUrl;
                imageBuilder.style = 1;
                // This variant's click handler uses adClickUrl, while showSelfAds uses
                // selfAdClickUrl.
                imageBuilder.show(new SelfDownloadAdShowListener(this, adConfig), selfAdsBackground);

                counterWrapper.setOnClickListener(new SelfDownloadCloseListener(this));
                rootLayout.setShouldStealEvent(false);
                if (!TextUtils.isEmpty(adField)) {
                    findViewById(R.id.rl_ads_root).setOnClickListener(new SplashAdClickListener(this, adConfig));
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records only the first time the window gains focus. The flag is never cleared.
        if (hasFocus && !hasFocused) {
            hasFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * The event name is try_show_ plus the channel label. Types not listed in getAdChannelName,
     * such as 1000, get an empty label.
     */
    public void reportTryShow(int adType) {
        StatisticsUploader.getInstance().recordEvent("splash_ad", String.format(Locale.getDefault(), "try_show_%s", getAdChannelName(adType)));
    }

    /**
     * Maps the numeric ad type to the label used in statistics event names.
     */
    public final String getAdChannelName(int adType) {
        String channel = "";
        switch (adType) {
            case 1:
                channel = "toutiao";
                break;
            case 2:
                channel = "gdt";
                break;
            case 4:
                channel = "kshou";
                break;
            case 6:
                channel = "jd";
                break;
            case 7:
                channel = "fxing";
                break;
            // Unlisted types, including 1000, keep the empty default.
            default:
                break;
        }
        return channel;
    }

    public void reportAdClick(int adType) {
        StatisticsUploader.getInstance().recordEvent("splash_ad", String.format(Locale.getDefault(), "click_%s", getAdChannelName(adType)));
    }

    public void reportAdShow(int adType) {
        showBottomClickHint(adType);
        StatisticsUploader.getInstance().recordEvent("splash_ad", String.format(Locale.getDefault(), "show_%s", getAdChannelName(adType)));
    }

    public void reportAdFail(int adType, int errCode) {
        // Combines the channel label and error code, for example type 2 with code 5 gives the
        // label, then _fail_5. Formatting uses the default locale, which also applies to the
        // digits.
        StatisticsUploader.getInstance().recordEvent("splash_ad", String.format(Locale.getDefault(), "%s_fail_%d", getAdChannelName(adType), errCode));
    }

    /*****no back*****/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for BACK swallows the key, so the splash page cannot be left with the
        // back button.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Called from reportAdShow. It is skipped entirely when the splash switch is off.
     */
    public void showBottomClickHint(final int adType) {
        if (!(boolean) AdSwitch.getInstance().isOpen("splash")) {//闪屏广告没开  就不展示
            return;
        }
        StatisticsUploader.getInstance().recordEvent("splash_ad", "btn_show");
        // A ViewStub is removed from the view tree once inflated, so a second call finds null and
        // adds no second hint.
        ViewStub clickStub = findViewById(R.id.splash_bottom_click_stub);
        boolean checkItemManually = false;
        // Types 2 and 7 place the hint at the top. All others place it at the bottom.
        if (2 == adType || 7 == adType) {
            checkItemManually = true;
        }
        if (null != clickStub) {
            SplashClickTextView clickView = (SplashClickTextView) clickStub.inflate();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clickView.getLayoutParams();
            if (checkItemManually) {
                layoutParams.gravity = Gravity.TOP;
            } else {
                layoutParams.gravity = Gravity.BOTTOM;
            }
            // Right alignment is OR-ed onto whichever vertical gravity was chosen.
            layoutParams.gravity |= Gravity.RIGHT;
        }
    }

    /**
     * isForeground is set here so that showSplashAd's polling can go ahead.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // A resume while resumed is still set completes the handshake and leaves. Otherwise the
        // flag is only armed for the next ad event.
        if (resumed) {
            finishIfReady();
        }
        resumed = true;

        // Lets an outside step ask for an exit on the next resume.
        if (shouldFinishOnResume) {
            finishRunnable.run();
        }
    }

    /**
     * Set on first window focus and never cleared.
     */
    public boolean hasFocused = false;
    /**
     * Set when showSplashAd starts a load, blocking repeat loads.
     */
    public boolean selfAdShowing = false;
    /**
     * True between onResume and onPause. showSplashAd polls it to decide whether to wait.
     */
    public boolean isForeground = false;
    public TextView counterText;
    public TextView selfAdsCaption;
    public TextView selfAdsSubCaption;
    public ImageView selfAdsBackground;
    public RelativeLayout selfAdsWrapper;
    public RelativeLayout counterWrapper;

    /**
     * SDK ad objects that onDestroy releases when they were set.
     */
    public SplashAd splashAd;
    public FSSplashAD fsSplashAd;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending deadline so finishRunnable cannot fire after destruction.
        MainThread2.handler.removeCallbacks(finishRunnable);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        // Disposing the config subscription stops a late result from reaching handleAdConfig.
        if (adConfigSubscription != null && !adConfigSubscription.isDisposed()) {
            adConfigSubscription.dispose();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (fsSplashAd != null) {
            fsSplashAd.destroy();
        }

    }

    /**
     * Countdown step for the app's own ads. It writes whole seconds into counterText and schedules
     * the next step one second later through DelayedApplyTask.
     */
    public ActionFunction<Integer, Void> countDownCallback = new ActionFunction<Integer, Void>() {
        @Override
        public Void apply(Integer millisUntilFinished1) {
            // Stops the countdown once the page has timed out or been destroyed, and for negative
            // input.
            if (timeoutReached || isActivityDestroyed()) {
                return null;
            }
            if (millisUntilFinished1 < 0) {
                return null;
            }
            Void result = null;
            // Integer division keeps whole seconds only. For example, 3000 shows 3 and 1500 shows
            // 1.
            counterText.setText(getString(R.string.self_ads_count_down, millisUntilFinished1 / 1000));
            // A next step is scheduled only while more than one second remains. For example, 3000
            // gives 2000 > 0 and schedules one, while 1000 gives 0 and stops.
            if (millisUntilFinished1 - 1000 > 0) {
                Runnable runnable = new DelayedApplyTask(this, millisUntilFinished1);
                MainThread2.handler.postDelayed(runnable, 1000);
            }
            return result;
        }
    };
    public ViewGroup adContainer;
    public FrameLayout frameLayout;
}

/*
 * Full-screen lock-screen page showing the clock, the date, an optional web page, an optional
 * banner ad and a memory-usage card with a speed-up button. onSafeCreate checks the lock-screen
 * switch and the ad record, sets the window flags, binds the views and calls initLockScreen;
 * onNewIntent reruns that setup. A readable usage starts a process scan whose scan and clear
 * callbacks update the card. An unreadable usage shows a random figure, and onSpeedUp then plays a
 * timed animation instead of cleaning. Closing by swipe, back or the close button goes through
 * closeLockScreen, which acts only once.
 */
package com.talrobex.battery.business.lockscreen.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.AdConstants;
import unnamed.AdTaskRunnable;
import unnamed.AppContext2;
import unnamed.ChargingChecker;
import unnamed.ClickGuard;
import unnamed.CleanResult;
import unnamed.CommonUtils;
import unnamed.ConfigRegistry;
import unnamed.LockScreenCallback;
import unnamed.LockScreenManager;
import unnamed.LockScreenRunnable;
import unnamed.LockWebListener;
import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.MemoryInfoUtil;
import unnamed.MinIndexUtils;
import unnamed.PopupAdController;
import unnamed.ProcessClearManager;
import unnamed.ReflectUtil;
import unnamed.ScreenLockRouter;
import unnamed.ScreenTimeRecorder;
import unnamed.SpHelper;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;

public class BaseLockActivity extends BaseFrameActivity implements View.OnClickListener, LockScreenCallback, MemoryClearLayout.SpeedUpListener, ProcessClearManager.ScanCallback, ProcessClearManager.ClearCallback {

    /**
     * Holds the page only through a weak reference, so a pending delayed message does not keep a
     * finished page in memory. Messages that arrive after the page is collected or destroyed are
     * dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<BaseLockActivity> activityRef;

        public WeakActivityHandler(BaseLockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            BaseLockActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isActivityDestroyed()) {
                return;
            }
            // MSG_MEMORY_SPEED_UP_FINISH ends the simulated speed-up.
            // MSG_MEMORY_OPTIMIZATION_INTERVAL_UP re-shows the button and refreshes the memory
            // figure.
            switch (msg.what) {
                case MSG_MEMORY_SPEED_UP_FINISH:
                    activity.onClearFinished();
                    break;
                case MSG_MEMORY_OPTIMIZATION_INTERVAL_UP:
                    activity.refreshMemoryStatus(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by all instances. Every onResume appends the launching intent's "action" extra, which
     * may be null.
     */
    public static final LinkedList<String> recentActions = new LinkedList<>();
    /**
     * Message codes for WeakActivityHandler; the page sends both only with a delay.
     */
    private static final int MSG_MEMORY_SPEED_UP_FINISH = 10001;
    private static final int MSG_MEMORY_OPTIMIZATION_INTERVAL_UP = 10002;

    public GestureDetector gestureDetector;
    public ImageView closeButton;
    public ImageView moreButton;
    public TextView appNameView;
    /**
     * Set at the start of onSafeCreate and compared in onDestroy to pick out pages closed within
     * one second.
     */
    public long createTime = 0;
    public TextView timeView;
    public TextView dateView;
    public TextView temperatureView;
    public TextView weatherView;
    public ViewGroup adContainer;
    public ConsecutiveScrollerLayout scrollerLayout;
    public CustomWebView lockWebView;
    public MemoryClearLayout memoryClearLayout;
    /**
     * Popup-ad record for the lock_screen_key slot. A null record ends the page in onSafeCreate,
     * and onDestroy hands the record back to the ad scheduler.
     */
    public PopupAdController adTask;
    /**
     * Read from the extra_use_cache intent extra, default false; the shown code only logs it.
     */
    public boolean notUseCache;
    /**
     * Taken from ProcessClearManager.getInstance on the first refresh that reads a real usage.
     * onSpeedUp needs it for a real clean.
     */
    public ProcessClearManager processClearManager;

    /**
     * The usage percentage last shown before a clean. onClearFinished subtracts from it to get the
     * freed amount.
     */
    public int memoryRatio;

    public WeakActivityHandler handler;

    /**
     * Re-posts itself every second while the page lives, so the HH:mm text follows the minute. The
     * chain stops at the first run after the page is destroyed.
     */
    public Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            if (!isActivityDestroyed()) {
                Date now = new Date();
                timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
                MainThread2.handler.postDelayed(clockTicker, 1000);
            }
        }
    };

    /**
     * Any vertical scroll step over 60 pixels, or a vertical fling over 60 pixels per second,
     * closes the page and routes home. Every gesture event is reported as handled.
     */
    public class LockGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > 60) {
                closeLockScreen(true);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityY) > 60) {
                closeLockScreen(true);
            }
            return true;
        }

    }

    /**
     * The closed flag makes this act once per page, so the close event is recorded once even when
     * swipe, back, the close button and onDestroy all call it. With forward false, as from
     * onDestroy, it only records the event and marks the page closed, without routing or
     * finishing.
     */
    public final void closeLockScreen(boolean forward) {
        if (closed) {
            return;
        }
        closed = true;
        StatisticsUploader.getInstance().recordEvent("lockscreen_ad", "close");
        if (forward) {
            ScreenLockRouter.route(AdConstants.HOME_ROUTE);
            finish();
        }
    }

    public boolean closed = false;

    /**
     * Shared setup for a new page and for a reused one. The handler is created only once, so
     * messages already queued on it stay valid across reruns.
     */
    public final void initLockScreen(boolean isNew) {
        if (handler == null) {
            handler = new WeakActivityHandler(this);
        }
        // Only the first setup from onSafeCreate passes false and starts the clock ticker.
        // onNewIntent passes true, so no second self-posting chain is added.
        if (!isNew) {
            MainThread2.handler.postDelayed(clockTicker, 1000);
        }
        // 检测当前内存占用
        refreshMemoryStatus(false);
        // With the switch off, the scan callbacks return early, so the button is hidden here
        // instead and the optimized ratio is zeroed.
        boolean lockScreenOn = LockScreenManager.getInstance().isEnabled();
        if (!lockScreenOn) {
            memoryClearLayout.speedUpButton.setVisibility(View.GONE);
            memoryClearLayout.setOptimizedMemoryRatio(0);
        }

        // 展示应用名
        if (LockScreenManager.getInstance().showAppName) {
            appNameView.setText(AppContext2.appConfig.appName);
        }

        MainThread2.post(new LockScreenRunnable(this));
        CommonUtils.uploadPendingRecords();
        // The value for config type 12 is loaded as a URL only when it is non-empty; otherwise the
        // web view stays unloaded.
        String url = ConfigRegistry.getConfigForType(12);
        if (!TextUtils.isEmpty(url)) {
            lockWebView.webView.loadUrl(url);
        }
        // 充电中 记录当前时间
        if (ChargingChecker.isCharging()) {
            ScreenTimeRecorder.getInstance().record(Calendar.getInstance().getTimeInMillis());
        }
    }

    public void onTimeChanged(long mills) {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * A true argument comes from the five-minute timer message and re-enables and shows the button
     * before the refresh. A usage of 0 or below means getMemoryUsagePercent could not read one. In
     * that case the figure is replaced by MinIndexUtils.randomInRange(50, 85) and canClean is
     * cleared, so onSpeedUp simulates. For example, on Android 8.0 and later without usage-stats
     * permission, 0 becomes a figure such as 70 and no scan starts.
     */
    public final void refreshMemoryStatus(boolean forceCrash) {
        int memoryRatio = getMemoryUsagePercent();
        this.memoryRatio = memoryRatio;

        if (forceCrash) {
            memoryClearLayout.speedUpButton.setEnabled(true);
            memoryClearLayout.speedUpButton.setVisibility(View.VISIBLE);
            memoryClearLayout.speedUpButton.setText(R.string.lock_page_speed_up_now);
        }

        // 小于0% 随机刷新一个
        if (this.memoryRatio <= 0) {
            this.memoryRatio = MinIndexUtils.randomInRange(50, 85);
            memoryClearLayout.speedUpButton.setEnabled(true);
            memoryClearLayout.speedUpButton.setVisibility(View.VISIBLE);
            memoryClearLayout.speedUpButton.setText(R.string.lock_page_speed_up_now);
            canClean = false;
        } else {
            if (processClearManager == null) {
                processClearManager = ProcessClearManager.getInstance();
            }
            // The scanning check avoids starting a second scan while an earlier one has not yet
            // reached onScanComplete.
            if (!scanning) {
                // The page is passed for both arguments; it implements both the scan and the clear
                // callback interfaces.
                processClearManager.scanProcess(this, this);
            }
            canClean = true;
        }

        memoryClearLayout.setMemoryRatio(this.memoryRatio);
        memoryClearLayout.speedUpDesc.setText(R.string.memory_acceleration_description);
    }

    /**
     * True when the last refresh read a real usage. False switches onSpeedUp to the simulated
     * animation.
     */
    public boolean canClean = true;
    public boolean scanning = false;

    @Override
    public void onScanStart() {
        // Ignores overlapping scan starts. scanning is set before the destroyed and switch checks,
        // so only onScanComplete clears it.
        if (scanning) {
            return;
        }
        scanning = true;
        Logger.info("lock_screen", StringUtils.builder("开始扫描").append(Thread.currentThread().getName()).toString());
        if (isActivityDestroyed()) {
            return;
        }
        // 锁屏开关是否关闭
        if (!LockScreenManager.getInstance().isEnabled()) {
            return;
        }
        // 开启加速动画
        memoryClearLayout.initAnimator();
        memoryClearLayout.animator.start();
        // 去除加速按钮
        memoryClearLayout.speedUpButton.setVisibility(View.GONE);
        // 设置描述
        memoryClearLayout.footprintText.setText(R.string.memory_occupation_scanning);
    }

    @Override
    public void onScanComplete(CleanResult result) {
        scanning = false;
        Logger.info("lock_screen", StringUtils.builder("结束扫描").append(Thread.currentThread().getName()).toString());
        if (isActivityDestroyed()) {
            return;
        }
        // 锁屏开关是否关闭
        if (!LockScreenManager.getInstance().isEnabled()) {
            return;
        }
        // 关闭加速
        if (memoryClearLayout.animator != null && memoryClearLayout.animator.isRunning()) {
            memoryClearLayout.animator.end();
        }
        // 显示加速按钮
        memoryClearLayout.speedUpButton.setVisibility(View.VISIBLE);
        // 设置加速按钮 等待点击
        memoryClearLayout.speedUpButton.setText(R.string.lock_page_speed_up_now);
        memoryClearLayout.speedUpButton.setEnabled(true);
        // 设置内存占比
        memoryClearLayout.setMemoryRatio(memoryRatio);
    }

    @Override
    public void onJunkSize(long size) {
    }

    @Override
    public void onClearStart() {
        Logger.info("lock_screen", StringUtils.builder("开始清理").append(Thread.currentThread().getName()).toString());
        if (isActivityDestroyed()) {
            return;
        }
        // 开启加速动画
        memoryClearLayout.startAccelerating();
    }

    @Override
    public void onClearFinished() {
        Logger.info("lock_screen", StringUtils.builder("清理完成").append(Thread.currentThread().getName()).toString());
        if (isActivityDestroyed()) {
            return;
        }


        // 关闭加速动画
        if (memoryClearLayout.animator != null && memoryClearLayout.animator.isRunning()) {
            memoryClearLayout.animator.end();
        }
        // 取消加速按钮
        memoryClearLayout.speedUpButton.setVisibility(View.GONE);

        // 重新获取内存占比
        int memoryRatio2 = getMemoryUsagePercent();
        int optimizationMemoryRatio;
        if (memoryRatio2 <= 0) {
            optimizationMemoryRatio = MinIndexUtils.randomInRange(20, 40);
            Logger.info("lock_screen", StringUtils.concatParts("随机优化内存占比: ", optimizationMemoryRatio, "%"));
            memoryRatio2 = this.memoryRatio - optimizationMemoryRatio;
        } else {
            optimizationMemoryRatio = this.memoryRatio - memoryRatio2;
        }
        // 设置新的占比
        memoryClearLayout.setMemoryRatio(memoryRatio2);
        memoryClearLayout.setOptimizedMemoryRatio(optimizationMemoryRatio);
        //  开启计时拉起循环

        handler.sendEmptyMessageDelayed(MSG_MEMORY_OPTIMIZATION_INTERVAL_UP, 300000L);

        SpHelper.put("lockscreen_optimization_time", System.currentTimeMillis(), null);
    }

    @Override
    public void onSpeedUp() {
        // A fast repeat tap is dropped before the click event is counted.
        if (ClickGuard.isFastClick()) {
            return;
        }
        StatisticsUploader.getInstance().recordTypeEvent("lock_screen_key", "btn_click");
        // A real clean needs a scanner from an earlier refresh. The simulated path animates for 4
        // seconds, then calls onClearFinished through the handler.
        if (canClean) {
            // Without a manager or a clear helper, the tap does nothing beyond the statistics
            // event.
            if (processClearManager != null) {
                ProcessClearHelper clearHelper = processClearManager.clearHelper;
                if (clearHelper != null) {
                    clearHelper.clear();
                }
            }
        } else {
            // 开启加速动画
            memoryClearLayout.startAccelerating();
            handler.sendEmptyMessageDelayed(MSG_MEMORY_SPEED_UP_FINISH, 4000);
        }

    }


    /**
     * Usage is 100 minus the available share, using integer division. For example, 1,500 available
     * of 4,000 total gives 150000 / 4000 = 37, so the result is 63. On Android 8.0 and later
     * without usage-stats permission, or with a total of 0, it returns 0, which callers treat as
     * an unreadable usage.
     */
    public final int getMemoryUsagePercent() {
        boolean hasUsageStatsPermission = AppContext2.hasUsageStatsPermission(AppContext2.application);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasUsageStatsPermission) {
            Logger.info("lock_screen", "没有查看app使用情况的权限,无法获取内存占用情况");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasUsageStatsPermission) {
            return 0;
        }
        long availableMemory = MemoryInfoUtil.getAvailableMemory();
        long totalMemory = MemoryInfoUtil.getTotalMemory();
        if (totalMemory == 0) {
            return 0;
        }
        return 100 - (int) (availableMemory * 100 / totalMemory);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        createTime = System.currentTimeMillis();
        // The page closes at once only when the switch is off and
        // AppContext2.isBenchmarkInstalled() is true. With the switch off alone, the page still
        // opens.
        if (!LockScreenManager.getInstance().isEnabled() && AppContext2.isBenchmarkInstalled()) {
            finish();
            return;
        }
        adTask = LockScreenManager.getInstance().getAdConfig("lock_screen_key");
        if (adTask == null) {
            finish();
            return;
        }
        // A pending timeout on the ad record is cancelled, allowing interruption, once the page is
        // being shown.
        if (adTask.timeoutFuture != null) {
            adTask.timeoutFuture.cancel(true);
            adTask.timeoutFuture = null;
        }

        LockScreenManager lockScreenManager = LockScreenManager.getInstance();
        // The home-key ad is paused while this page is up and resumed in onDestroy under the same
        // homeKeyEnabled check.
        if (lockScreenManager.homeKeyEnabled) {
            PopupAdController homeKeyAd = lockScreenManager.adControllers.get("home_key");
            if (homeKeyAd != null) {
                homeKeyAd.pause();
            }
        }
        StatisticsUploader.getInstance().recordEvent("lockscreen", "page_show");
        Logger.info("lock_screen_statistics", "打点: PAGE_SHOW");
        Window window = getWindow();
        if (window != null) {
            // requestFeature must be called before setContentView, or it throws. That is why the
            // window is configured before the layout is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            // On Android 8.1 and later, setShowWhenLocked is also invoked by reflection, alongside
            // the window flags set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                ReflectUtil.invoke(getClass().getName(), "setShowWhenLocked", BaseLockActivity.this, new Class[]{boolean.class}, true);
            }
            try {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setContentView(R.layout.activity_lockscreen);
        Intent intent = getIntent();
        String keyFrom = intent.getStringExtra("key_from");
        StatisticsUploader.getInstance().recordTypeEvent("pop_ad_start", String.format("key_from_%s", keyFrom));
        notUseCache = intent.getBooleanExtra("extra_use_cache", false);
        Logger.print("general_ad", StringUtils.builder("锁屏页 onSafeCreate: mNotUseCache =  ").append(notUseCache).toString());

        closeButton = findViewById(R.id.close);
        moreButton = findViewById(R.id.more);
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        temperatureView = findViewById(R.id.temperature);
        weatherView = findViewById(R.id.weather);
        adContainer = findViewById(R.id.fl_lock_ad_container);
        scrollerLayout = findViewById(R.id.csl_lock_layout);
        lockWebView = findViewById(R.id.wb_lock_content);
        memoryClearLayout = findViewById(R.id.mcl_memory_clear);
        appNameView = findViewById(R.id.tv_ad_show_app_name);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        memoryClearLayout.setMemoryClearListener(this);

        Date now = new Date();
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        Calendar cal = Calendar.getInstance();
        // The week string is indexed by DAY_OF_WEEK minus one, because Calendar counts Sunday as
        // 1. A Wednesday (4) therefore picks index 3.
        String week = "日一二三四五六";
        String d = "周" + week.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1)
                + new SimpleDateFormat(" MM月dd日", Locale.getDefault()).format(now);
        dateView.setText(d);


        lockWebView.setListener(new LockWebListener(this));
        initLockScreen(false);
        gestureDetector = new GestureDetector(this, new LockGestureListener());

        // 锁屏横幅广告
        if (adTask.bannerCount > 0) {
            ViewGroup container = adContainer;
            if (TextUtils.isEmpty("lock_screen_banner")) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.adCallback = null;
            loader.activity = this;
            loader.context = this;
            loader.adPos = "lock_screen_banner";
            loader.adContainer = container;
            loader.loadOnResume = true;
            loader.showOnLoad = true;
            loader.listener = null;
            loader.bidFloor = -1.0F;
            loader.prefix = null;
            loader.statKey = "lockscreen_ad";
            getLifecycle().addObserver(loader);
        }
        StatisticsUploader.getInstance().recordEvent("lockscreen_ad", "page_show");
    }


    @Override
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public boolean checkPrivacy() {
        return true;
    }

    /**
     * Every touch reaching the activity is fed to the gesture detector and then consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Back does not just finish the page: it records the close and routes home, like the close
     * button.
     */
    @Override
    public void onBackPressed() {
        closeLockScreen(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                closeLockScreen(true);
                break;
            case R.id.more:
                StatisticsUploader.getInstance().recordEvent(
                        "lockscreen", "set"
                );
                startActivity(LockScreenSettingActivity.newIntent());
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // A task wrapping the ad record runs on PopupAdController.SCHEDULER on every destroy,
        // however long the page was shown.
        if (adTask != null) {
            PopupAdController.SCHEDULER.execute(new AdTaskRunnable(adTask));
        }


        StatisticsUploader.getInstance().recordTypeEvent("lockscreen", "page_destroy");
        // A page destroyed within 1,000 ms of onSafeCreate counts as a quick close and records no
        // pop on the ad record.
        if (System.currentTimeMillis() - createTime < 1000) {
            StatisticsUploader.getInstance().recordEvent("lockscreen", "page_close_1s");
        } else {
            if (adTask != null) {
                adTask.recordPop();
            }
        }
        // The null checks cover pages that finished inside onSafeCreate before their views were
        // bound.
        if (lockWebView != null) {
            lockWebView.webView.destroy();
        }
        if (memoryClearLayout != null && memoryClearLayout.animator != null && memoryClearLayout.animator.isRunning()) {
            memoryClearLayout.animator.cancel();
        }
        // Marks the page closed without routing home. A destroy not caused by a close still
        // records the close event once.
        closeLockScreen(false);
        LockScreenManager lockScreenManager = LockScreenManager.getInstance();
        if (lockScreenManager.homeKeyEnabled) {
            PopupAdController homeKeyAd = lockScreenManager.adControllers.get("home_key");
            if (homeKeyAd != null) {
                homeKeyAd.resume();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("lock_screen_dev", "onNewIntent");
        // Rerunning setup refreshes the memory card, reloads the configured URL and re-records the
        // charging time for the reused page.
        initLockScreen(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getIntent returns the intent that started the page unless setIntent is called. After
        // onNewIntent, this may therefore still add the first intent's action.
        recentActions.add(getIntent().getStringExtra("action"));
    }
}

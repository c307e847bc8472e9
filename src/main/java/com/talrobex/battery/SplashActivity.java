/*
 * Splash screen that, once permissions are granted, offers at most once to make the app's live
 * wallpaper service the current wallpaper, and then leaves for the main screen when the splash
 * ends. A splash timeout while the wallpaper chooser is open, or while the activity is stopped but
 * still on top, only sets jumpPending. onResume then clears settingWallpaper and performs the
 * jump. Splash ads arrive either through onAdViewReady, which zooms the ad out over the decor view
 * and fills splashBgView, or as pendingSplashAd, which showPendingAd displays on resume. Creation
 * starts background services, records statistics and hands any incoming link to JMLink.
 */
package com.talrobex.battery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.ReplayCallback;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.battery.service.UmengInitHelperService;
import com.talrobex.function.watchdog.wallpaper.CWallpaperService;
import com.talrobex.function2.splash.BaseSplashActivity2;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.talrobex.newbattery.service.OptCoreService;
import com.power.sjsdzj1sdlja.R;
import com.qq.e.ads.splash.SplashAD;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AdItemListener;
import unnamed.AdItem2;
import unnamed.AdResult;
import unnamed.AppContext2;
import unnamed.AppInfoUtils;
import unnamed.AppInitializer2;
import unnamed.AppOpsUtils;
import unnamed.MemoryInfoUtil;
import unnamed.MonitorPowerSetting;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper2;
import unnamed.PowerUsageDataManager;
import unnamed.ProcessConfig;
import unnamed.ProcessNameHelper;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.SplashAdRouter;
import unnamed.SplashAdRouterAlt;
import unnamed.SplashAdWrapper;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;
import unnamed.ViewAdBinder;
import unnamed.ViewSnapshotTask;

public class SplashActivity extends BaseSplashActivity2 {

    /**
     * Set when leaving was deferred, either because the wallpaper was being set or because an ad
     * closed while the activity was paused; onResume acts on it by calling jumpNext.
     */
    public boolean jumpPending = false;
    /**
     * True between onResume and onPause, so a closed ad triggers the jump at once only while the
     * activity is in the foreground.
     */
    public boolean resumed2 = false;
    /**
     * While true, onSplashTimeout defers instead of jumping; every onResume resets it.
     */
    public boolean settingWallpaper = false;


    /**
     * Built from the application context, with the boolean carried as the "finish_without_route"
     * extra.
     */
    public static Intent createIntent(boolean finishWithoutRoute) {
        Intent intent = new Intent(AppContext2.application, SplashActivity.class);
        intent.putExtra("finish_without_route", finishWithoutRoute);
        return intent;
    }

    @Override
    public void onPermissionGranted() {
        // Records a successful wallpaper set only once: an attempt must already be recorded, the
        // live wallpaper must be active, and success must not yet be stored.
        if (SpHelper.getBoolean("is_already_set_wall_paper_key", false)) {
            if (AppOpsUtils.isLiveWallpaperSet(AppContext2.application)) {
                if (!SpHelper.getBoolean("is_already_set_wall_paper_success_key", false)) {
                    StatisticsUploader.getInstance().onEvent("wallpaper", "set_suc");
                    SpHelper.putBoolean("is_already_set_wall_paper_success_key", true, null);
                }
            }
        }

        // The attempt key is written after this block whatever the outcome, so the chooser is
        // offered at most once while the stored flag persists.
        if (!SpHelper.getBoolean("is_already_set_wall_paper_key", false) && AppInfoUtils.getInstance().wallpaperEnabled) {
            Logger.debug("dev_trace", "跳转系统设置壁纸");
            if (AppInfoUtils.Holder.INSTANCE.wallpaperEnabled && !AppOpsUtils.isLiveWallpaperSet(this)
                    && AppInfoUtils.getWallpaperWidth() != 0 && AppInfoUtils.getWallpaperHeight() != 0) {
                // Set before launching so a splash timeout in the meantime defers the jump instead of
                // leaving; only a chooser that opens holds it.
                settingWallpaper = true;
                boolean result = false;
                Intent intent = null;
                if (AppContext2.helper.useLivePicker()) {
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(this, CWallpaperService.class));
                    intent.setComponent(ComponentName.unflattenFromString("com.android.wallpaper.livepicker/.LiveWallpaperChange"));
                    // The live picker component is launched only if an exported activity resolves
                    // for it, since a missing or non-exported component cannot be started from
                    // here.
                    final List<ResolveInfo> lists = getPackageManager().queryIntentActivities(intent, 0);
                    boolean exists = false;
                    if (lists != null) {
                        for (ResolveInfo info : lists) {
                            if (info.activityInfo != null && info.activityInfo.exported) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (exists) {
                        result = AppOpsUtils.startActivitySafely(this, intent);
                    }
                }
                // 动态壁纸选择页不可用时改用系统设置动态壁纸
                if (!result) {
                    // This branch runs only when the picker path did not launch; settingWallpaper
                    // then reflects whether this fallback chooser opened.
                    intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, CWallpaperService.class));
                    settingWallpaper = AppOpsUtils.startActivitySafely(this, intent);
                }

            }
            SpHelper.putBoolean("is_already_set_wall_paper_key", true, null);
        }
    }

    @Override
    public void onPermissionCheckDone() {
        if (AppContext2.appConfig.isEnabled()) {
            PermissionHelper.init();
        }

        // 后台初始化
        String processName = ProcessNameHelper.getProcessName();
        AppInitializer2 appInitializer = new AppInitializer2();
        int processId = ProcessConfig.getProcessType(processName);
        appInitializer.processType = processId;
        appInitializer.start();

        // 启动 umeng 初始化服务
        MonitorPowerSetting.startService(
                new Intent(AppContext2.application, UmengInitHelperService.class));
    }

    @Override
    public void onSplashTimeout() {
        // 判断是否在设置壁纸
        if (settingWallpaper) {
            Logger.debug("dev_trace", "jumpActivity mSetWallPapering" + "   " + "不跳转 ");
            // The jump is retried from onResume once the user comes back to the splash.
            jumpPending = true;
            return;
        }
        jumpNext();
    }

    @Override
    public void navigateToMain() {
        // On the first navigation (flag false) main tab 0 opens with the clean guide stacked above
        // it, and the flag is then set. Later navigations reuse the incoming intent, with its
        // extras and data, retargeted to MainActivity.
        if (SpHelper.getBoolean("sp_splash_go_clean", false)) {
            Intent intent = getIntent().setClass(getApplicationContext(), MainActivity.class);
            // Passes the inherited adShown value so MainActivity knows whether a splash ad was
            // shown.
            intent.putExtra("SHOULD_ZOOM_OUT", adShown);
            startActivity(intent);
            overridePendingTransition(R.anim.appear_anim, R.anim.dismiss_anim);
        } else {
            startActivities(new Intent[]{
                    MainActivity.createTabIntent(0),
                    MemoryBoostActivity.newCleanGuideIntent()
            });
            SpHelper.putBoolean("sp_splash_go_clean", true, null);
        }
    }

    public final void jumpNext() {
        Logger.debug("dev_trace", " 需要跳转 ");
        // A deferred jump can arrive after the activity is gone, so nothing is started or finished
        // in that case.
        if (isActivityDestroyed()) return;

        if (finishWithoutRoute) {
            finish();
            return;
        }
        // Navigation errors are only logged; finish still runs after a failure, so the splash does
        // not stay on screen after a jump.
        try {
            navigateToMain();
        } catch (Throwable e) {
            Logger.error("splash_page", e);
        }
        finish();
    }

    public ViewGroup adContainer2;
    public AdBridgeLoader adBridgeLoader;

    public final void showPendingAd() {
        // Only SplashAdWrapper items are shown; any other item stays pending and is checked again
        // on every resume.
        if (pendingSplashAd == null) return;
        if (pendingSplashAd instanceof SplashAdWrapper) {
            SplashAdWrapper adItem = (SplashAdWrapper) pendingSplashAd;
            adItem.listener = new AdItemListener() {
                @Override
                public void onAdViewReady(AdItem2 adItem, View adView) {
                    if (adItem != null) {
                        ViewAdBinder.Holder.INSTANCE.bind(adItem, adView, getWindow().getDecorView());

                        ViewAdBinder.Holder.INSTANCE.attachBackground(splashBgView);
                    }
                }

                @Override
                public void onAdClosed(AdItem2 adItem) {
                    // Closing marks the jump as pending; if the activity is paused, onResume
                    // performs it later.
                    jumpPending = true;
                    if (resumed2) {
                        onSplashTimeout();
                    }
                }

                @Override
                public void onAdClicked(AdItem2 adItem) {
                    AdBridgeLoader adBridgeLoader2 = adBridgeLoader;
                    if (adBridgeLoader2 != null) {
                        adBridgeLoader2.reportClick(adItem);
                    }
                    resumed = true;
                }

                @Override
                public void onAdShown(AdItem2 adItem) {
                    AdBridgeLoader adBridgeLoader2 = adBridgeLoader;
                    if (adBridgeLoader2 != null) {
                        adBridgeLoader2.reportShow(adItem);
                    }

                    showBottomClickHint(adItem.adType);
                    // Clearing the field here stops onResume from showing the same ad again.
                    pendingSplashAd = null;
                }
            };
            // The listener is attached before showAd2 so callbacks raised during display reach it.
            adItem.showAd2(this, adContainer2);
        }
    }

    /**
     * Ad waiting for display; onResume passes it to showPendingAd until onAdShown clears it.
     */
    public AdItem2 pendingSplashAd;

    @Override
    public void onAdViewReady(AdResult adResult, View adView) {
        PermissionHelper2 helper = PermissionHelper2.Holder.INSTANCE;
        View activityDecorView = getWindow().getDecorView();
        helper.ad = adResult;
        helper.view = adView;
        // Type 1 carries a TTSplashAd and type 2 a SplashAD; any other type skips the zoom-out and
        // only makes the background visible.
        if (adResult.type == 1) {
            SplashAdRouter.getInstance().zoomOut((TTSplashAd) adResult.ad, adView, activityDecorView);
        } else if (adResult.type == 2) {
            SplashAdRouterAlt.Holder.INSTANCE.zoomOut((SplashAD) adResult.ad, adView, activityDecorView);
        }
        splashBgView.setVisibility(View.VISIBLE);
        ImageView view = splashBgView;
        if (helper.ad != null) {
            if (helper.ad.type == 1) {
                if (helper.view != null) {
                    // For type 1 the background comes from a ViewSnapshotTask posted to the ad
                    // view, so it runs later on the UI thread; type 2 uses the SDK's zoom-out
                    // bitmap when one exists.
                    helper.view.post(new ViewSnapshotTask(helper, view));
                }
            } else if (helper.ad.type == 2) {
                Bitmap bitmap = ((SplashAD) helper.ad.ad).getZoomOutBitmap();
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed2 = true;
        // Coming back here means any wallpaper chooser has closed, so the deferral flag is dropped
        // before the pending jump is checked.
        settingWallpaper = false;

        if (pendingSplashAd != null) {
            showPendingAd();
        }

        Logger.debug("dev_trace", "onResume");
        if (jumpPending) {
            jumpNext();
        }

    }

    @Override
    public boolean checkPrivacy() {
        // The privacy check always passes in this activity.
        return true;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        try {
            // Failures to start the service are caught and printed, so they cannot abort splash
            // creation.
            startService(new Intent(SplashActivity.this, OptCoreService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        PowerUsageDataManager.getInstance().init();

        String statAction = getIntent().getStringExtra("key_stat_action");
        // Optional extra naming the action that opened the splash, reported as an "app" event when
        // present.
        if (!TextUtils.isEmpty(statAction)) {
            StatisticsUploader.getInstance().onEvent("app", statAction);
        }
        StatisticsUploader.getInstance().onEvent("splash_ad", "page_show");

        BatteryApplication.isFeatureDisabled();
        Uri data = getIntent().getData();
        Logger.info("splash_page", StringUtils.concat("data = ", data));

        // A link in the intent is routed directly; without one, JMLink is asked to replay a
        // deferred link.
        if (data != null) {
            JMLinkAPI.getInstance().router(data);
        } else {
            JMLinkAPI.getInstance().replay(new ReplayCallbackImpl(this));
        }
    }

    /**
     * Keeps only the application context; success and failure are only logged.
     */
    public static class ReplayCallbackImpl implements ReplayCallback {

        public Context appContext;

        public ReplayCallbackImpl(Activity activity) {
            this.appContext = activity.getApplicationContext();
            new WeakReference<>(activity);
        }

        @Override
        public void onSuccess() {
            Logger.debug("splash_page", "replay success");
        }

        @Override
        public void onFailed() {
            Logger.debug("splash_page", "replay failed");
        }
    }

    /**
     * Assigned in setContentView and used by onAdViewReady and showPendingAd, so the layout must
     * contain splash_bg.
     */
    public ImageView splashBgView;

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("dev_trace", "onStop");
        // When stopped while still the top activity and the wallpaper feature is enabled, the stop
        // is treated like an open chooser, so a timeout before the next resume is deferred.
        if (MemoryInfoUtil.getTopActivity() instanceof SplashActivity) {
            if (AppInfoUtils.getInstance().wallpaperEnabled) {
                settingWallpaper = true;
                Logger.debug("dev_trace", "onStop  mSetWallPapering设置为true");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        splashBgView = findViewById(R.id.splash_bg);
        // Resource id 0 removes any background, so only an ad image set later is shown.
        splashBgView.setBackgroundResource(0);
    }
}

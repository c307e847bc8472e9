/*
 * Base for the animated completion screen shown after a cleaning function. onSafeCreate sets the
 * subclass layout, reads the page type and flags from the intent extras, and records statistics.
 * It then picks and preloads an interstitial position by page type and attaches a banner loader to
 * the lifecycle. Back press runs checkPermissionGuide, which either opens FunctionGuideActivity or
 * calls jumpToAdPage to open CleanProcessAdActivity with CleanResultActivity named as the next
 * page. Both routes finish this screen. The fields extras, pageType and processAdPos are shared
 * across these steps.
 */
package com.talrobex.battery.business.result;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdLoadListener;
import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.AppUtils;
import unnamed.CommonUtils;
import unnamed.ConfigManager;
import unnamed.InstallPolicy;
import unnamed.Logger;
import unnamed.Prefs;
import unnamed.StatisticsUploader;

abstract public class BaseResultAnimActivity extends BaseFrameActivity {
    /**
     * Kept for the whole screen; checkPermissionGuide and jumpToAdPage add keys to this same
     * bundle and forward it to the next activity.
     */
    public Bundle extras;

    /**
     * Animators added to this list are cancelled in onDestroy; null entries are skipped.
     */
    public List<Animator> animators = new ArrayList<>();
    public boolean animating = false;
    /**
     * Event name used by reportStat; when it is null or empty, nothing is reported.
     */
    public String pageStatName;
    /**
     * Set to "animation" in readIntent and prepended to event names by recordShow and recordClick.
     */
    public String statPrefix;
    /**
     * Chosen in onSafeCreate from pageType; it is "" for types that have no completion
     * interstitial.
     */
    public String processAdPos;
    public boolean cleanGuide;
    // 页面类型
    public int pageType;

    @Override
    public void onBackPressed() {
        // super is not called. checkPermissionGuide finishes this activity in every branch, after
        // starting either the guide or the ad page.
        checkPermissionGuide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        // Clears the flag that readIntent sets, under the same enabled condition.
        if (InstallPolicy.Holder.INSTANCE.enabled) {
            InstallPolicy.Holder.INSTANCE.resultPageShowing = false;
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The layout is set before readIntent and onPrepareViews so that onPrepareViews overrides
        // can look up their views.
        setContentView(getLayoutId());
        readIntent();
        // readIntent may call finish, but this method keeps running. With no extras at all,
        // pageType stays 0 and the stats and ad setup below still run.
        onPrepareViews();
        // 统计各个页面一个到达完成界面（动画页）
        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(pageType,
                false), "done");
        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(pageType, true), "animation_page_show");
        // 按页面类型选择完成页后的插屏广告位
        switch (pageType) {
            case 3:
                processAdPos = "wx_clean_complete_behind_ad";
                break;
            case 7:
                processAdPos = "deep_clean_complete_behind_ad";
                break;
            case 1:
                processAdPos = "trash_clean_complete_behind_ad";
                break;
            case 6:
                processAdPos = "cooling_complete_behind_ad";
                break;
            case 5:
                processAdPos = "phone_boost_complete_behind_ad";
                break;
            case 4:
                processAdPos = "notification_clean_complete_behind_ad";
                break;
            case 13:
                processAdPos = "power_saving_complete_behind_ad";
                break;
            case 14:
                processAdPos = "apk_clean_complete_behind_ad";
                break;
            default:
                processAdPos = "";
                break;
        }
        AdManager.Holder.INSTANCE.preloadAd(this, processAdPos);
        // 加载动画页广告逻辑
        FrameLayout adContainer = getAdContainer();
        AdLoadListener adLoadListener = new AdLoadListener(this);
        if (TextUtils.isEmpty("complete_animate_page_banner")) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        // Configured field by field and then added as an observer of this activity's lifecycle.
        // Its position is the same for every page type.
        AdBridgeLoader animateAdLoader = new AdBridgeLoader();
        animateAdLoader.adCallback = null;
        animateAdLoader.context = this;
        animateAdLoader.activity = this;
        animateAdLoader.adPos = "complete_animate_page_banner";
        animateAdLoader.adContainer = adContainer;
        animateAdLoader.loadOnResume = true;
        animateAdLoader.showOnLoad = true;
        animateAdLoader.listener = adLoadListener;
        animateAdLoader.bidFloor = -1.0F;
        animateAdLoader.prefix = null;
        animateAdLoader.statKey = null;
        getLifecycle().addObserver(animateAdLoader);
    }

    public void readIntent() {
        extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // -1 is the value returned when the key is absent, so a missing page type closes the
        // screen before any counters are written.
        pageType = extras.getInt("extra_page_type", -1);
        if (pageType == -1) {
            finish();
            return;
        }

        statPrefix = "animation";
        // Reads the key again without a default; it equals pageType because the key is known to be
        // present.
        pageStatName = CommonUtils.getCleanTypeName(extras.getInt("extra_page_type"), true);
        if (InstallPolicy.Holder.INSTANCE.enabled) {
            InstallPolicy.Holder.INSTANCE.resultPageShowing = true;
        }
        cleanGuide = extras.getBoolean("extra_clean_guide", cleanGuide);
        // Per-type use counter. For pageType 6 the key is
        // "sp_key_clean_function_use_time_prefix6", and it goes from 0 to 1 on the first
        // completion.
        Prefs.putInt("sp_key_clean_function_use_time_prefix" + pageType, Prefs.getInt(
                "sp_key_clean_function_use_time_prefix" + pageType, 0) + 1, null);
        // A last-use timestamp is stored only for types 5, 6 and 4.
        if (pageType == 5) {
            Prefs.putLong("sp_key_clean_function_use_date_prefix" + 5, System.currentTimeMillis(), null);
        } else if (pageType == 6) {
            Prefs.putLong("sp_key_clean_function_use_date_prefix" + 6, System.currentTimeMillis(), null);
        } else if (pageType == 4) {
            Prefs.putLong("sp_key_clean_function_use_date_prefix" + 4, System.currentTimeMillis(), null);
        }
    }

    public void checkPermissionGuide() {
        // Each early exit below goes to the ad page: the remote switch is not 1, the device runs
        // below Android 8.0, usage access is already granted, the guide was shown 5 or more times,
        // or type 1 was opened from the clean guide.
        if (ConfigManager.INSTANCE.getConfig().optInt("app_use_permission_guide_switch", 0) != 1) {
            Logger.log("clean_tag", "云端未开启权限引导");
            jumpToAdPage();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.log("clean_tag", "小于8.0");
            jumpToAdPage();
            return;
        }
        if (AppContext2.hasUsageStatsPermission(this)) {
            Logger.log("clean_tag", "已经有权限了");
            // 已经有权限了
            jumpToAdPage();
            return;
        }
        // 设置权限引导次数到达一定值后，不再弹
        if (Prefs.getInt("sp_key_app_use_permission_guide_time", 0) >= 5) {
            Logger.log("clean_tag", "超过权限引导最大展示次数了");
            jumpToAdPage();
            return;
        }
        if (extras.getBoolean("extra_clean_guide", false) && pageType == 1) {
            Logger.log("clean_tag", "当前正在引导,不跳转权限引导页");
            jumpToAdPage();
            return;
        }
        int coolFunctionUseTime = AppUtils.getCleanFunctionUseTime(6);
        int boostFunctionUseTime = AppUtils.getCleanFunctionUseTime(5);
        // && binds tighter than ||, so this reads as (type 6 with use count 1) or (type 5 with use
        // count 1).
        if (pageType == 6 && coolFunctionUseTime == 1
                || pageType == 5 && boostFunctionUseTime == 1) {
            Logger.log("clean_tag", "跳转到权限引导页");
            extras.putString("extra_process_ad_pos", processAdPos);
            FunctionGuideActivity.start(this, 10001, extras);
            finish();
        } else if (pageType == 6 || pageType == 5 || pageType == 1) {
            // The default 0L means no guide date is stored, so the difference always exceeds
            // 28,800,000 ms (8 × 3,600,000) and the guide opens.
            long lastVideoPermissionGuideTime = Prefs.getLong("sp_key_app_use_permission_guide_date", 0L);
            // 距上次权限引导超过 8 小时
            if (System.currentTimeMillis() - lastVideoPermissionGuideTime > 28800000L) {
                Logger.log("clean_tag", "跳转到权限引导页");
                extras.putString("extra_process_ad_pos", processAdPos);
                FunctionGuideActivity.start(this, 10001, extras);
                finish();
            } else {
                jumpToAdPage();
            }
        } else {
            jumpToAdPage();
        }

    }

    /**
     * 跳转到插屏广告页
     */
    public final void jumpToAdPage() {
        Logger.log("clean_tag", "跳转到插屏广告页", pageType);
        // These keys go into the shared bundle, so the ad page receives the ad position,
        // CleanResultActivity as the next page and the stat prefix.
        extras.putString("extra_process_ad_pos", processAdPos);
        extras.putString("extra_next_page_name", CleanResultActivity.class.getName());
        extras.putString("extra_stat_prefix", "animation_done");
        startActivity(CleanProcessAdActivity.createIntent(this, extras));

        // Only the type 3 page records a finish time, under its own key.
        if (pageType == 3) {
            Prefs.putLong("sp_key_guide_wx_finish", System.currentTimeMillis(), null);
        }
        finish();
    }

    abstract public int getLayoutId();

    public void onPrepareViews() {

    }

    public abstract void onLoadContent();

    public abstract FrameLayout getAdContainer();

    public final void reportStat(String eventId) {
        // Skips reporting when either the page name or the event id is empty.
        if (!TextUtils.isEmpty(pageStatName) && !TextUtils.isEmpty(eventId)) {
            StatisticsUploader.getInstance().recordEvent(pageStatName, eventId);
        }
    }

    // =================================== 内部统计 ===================================


    /**
     * 页面统计
     */
    public static void recordShow(BaseResultAnimActivity base, String type, int pageType) {
        // For example, type "banner" with statPrefix "animation" reports "animation_banner_show_"
        // followed by the source name for pageType. An empty prefix leaves the string unprefixed.
        String statStr = String.format(Locale.getDefault(), "%s_show_%s", type, CommonUtils.getSourceName(pageType));
        if (!TextUtils.isEmpty(base.statPrefix)) {
            statStr = base.statPrefix + "_" + statStr;
        }
        base.reportStat(statStr);
    }

    /**
     * 点击统计
     */
    public static void recordClick(BaseResultAnimActivity base, String type, int pageType) {
        // Built the same way as in recordShow, with "click" in place of "show".
        String statStr = String.format(Locale.getDefault(), "%s_click_%s", type, CommonUtils.getSourceName(pageType));
        if (!TextUtils.isEmpty(base.statPrefix)) {
            statStr = base.statPrefix + "_" + statStr;
        }
        base.reportStat(statStr);
    }

}

/*
 * Shows a cached full-screen ad between a clean flow and the page that follows it, then forwards
 * to that page. onSafeCreate reads the stat prefix, page type, next page and ad position from the
 * intent extras and reports a page-show event. It then takes the ready ad out of AdCache, wires a
 * listener for its kind and shows it, or goes straight on when no ad is ready. The static helpers
 * let those listeners set the ad's result page type, report show and click events and move on.
 * jumpToNextPage reuses the incoming intent, so the next page receives the same extras.
 */
package com.talrobex.battery.business.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.statist.GuideStatistBean;
import com.power.sjsdzj1sdlja.R;

import java.util.Locale;

import unnamed.AdCache;
import unnamed.AppContext;
import unnamed.CachedAd;
import unnamed.ClickAdListener;
import unnamed.ExitAdListener;
import unnamed.FullScreenAd;
import unnamed.FullScreenVideoAdAdapter;
import unnamed.InfoAdBase;
import unnamed.LogUtil;
import unnamed.Analytics;
import unnamed.CommonUtils;
import unnamed.ShowAdListener;
import unnamed.StatistManager;

public class CleanProcessAdActivity extends BaseFrameActivity {

    public CachedAd pendingAd;
    public Bundle extras;
    public String statPrefix;
    public String pageTag;
    public String processAdPos;
    public String nextPageName;
    public int pageType;

    /**
     * The extras are read under extra_stat_prefix, extra_page_type, extra_next_page_name and
     * extra_process_ad_pos; a missing key falls back to an empty string or 0.
     */
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, CleanProcessAdActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        defaultStatusBar = false;
        frameHost = this;
        setContentView(R.layout.activity_clean_process_ad);

        extras = getIntent().getExtras();
        // Without extras the page stays open with no ad. Pressing back then finishes it, because
        // nextPageName is still null.
        if (extras == null) {
            return;
        }

        statPrefix = extras.getString("extra_stat_prefix", "");
        pageType = extras.getInt("extra_page_type", 0);
        nextPageName = extras.getString("extra_next_page_name", "");
        pageTag = CommonUtils.getCleanTypeName(pageType, true);
        // Only these three prefixes report a page-show event; any other prefix, including the
        // empty default, reports none.
        switch (statPrefix) {
            case "clean_done":
                reportEvent("clean_done_page_show");
                break;
            case "animation_done":
                reportEvent("animation_done_page_show");
                break;
            case "quit":
                reportEvent("quit_page_show");
                break;
            default:
                break;
        }

        LogUtil.log("result_animate", "广告页onCreate " + hashCode());
        processAdPos = extras.getString("extra_process_ad_pos", "");
        // An ad position is usable only if AdCache reports it ready; otherwise the user goes
        // straight to the next page.
        if (TextUtils.isEmpty(processAdPos)
                || !AdCache.SingletonHolder.instance.isReady(processAdPos)) {
            jumpToNextPage();
            return;
        }
        // remove takes the ad out of the cache, so this page owns it, destroys it in onDestroy,
        // and it cannot be taken from the cache again.
        pendingAd = AdCache.SingletonHolder.instance.ads.remove(processAdPos);
        // Each ad kind gets its own listener wrapping this page; an ad of any other type is not
        // shown and the page moves on.
        if (pendingAd instanceof FullScreenVideoAdAdapter) {
            FullScreenVideoAdAdapter videoAd = (FullScreenVideoAdAdapter) pendingAd;
            videoAd.holder = new ShowAdListener(this);
            videoAd.onActivityReady(this);
        } else if (pendingAd instanceof FullScreenAd) {
            FullScreenAd fullScreenAd = (FullScreenAd) pendingAd;
            fullScreenAd.listener = new ClickAdListener(this);
            fullScreenAd.show(this);
        } else if (pendingAd instanceof InfoAdBase) {
            InfoAdBase infoAd = (InfoAdBase) pendingAd;
            infoAd.listener = new ExitAdListener(this);
            infoAd.show(this);
        } else {
            jumpToNextPage();
        }
    }

    // 2: no next page, 1: next page is the clean result page, 0: any other page
    public static void showAd(CleanProcessAdActivity activity, CachedAd itemListener) {
        // For example, extras with page type 3 and no next page give setPageType(3, 2).
        int resultPageType = activity.nextPageName.isEmpty() ? 2
                : CleanResultActivity.class.getName().equals(activity.nextPageName) ? 1 : 0;
        itemListener.setPageType(activity.pageType, resultPageType);
    }

    public static void navigateNext(CleanProcessAdActivity activity) {
        activity.jumpToNextPage();
    }

    @Override
    public void onBackPressed() {
        // Back skips the ad and moves on just as a finished ad does.
        jumpToNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pendingAd != null) {
            // When no ad was taken from the cache, pendingAd stays null and there is nothing to
            // release.
            pendingAd.destroy();
        }
    }

    public final void jumpToNextPage() {
        // With no next page the flow ends here, and the user returns to the activity beneath.
        if (TextUtils.isEmpty(nextPageName)) {
            finish();
            return;
        }

        Intent intent = getIntent();
        // The next page is resolved by class name inside the configured package, so nextPageName
        // must be a fully qualified activity class in this app.
        intent.setClassName(AppContext.appConfig.packageName, nextPageName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show time is recorded only when an ad position came in the extras.
        if (TextUtils.isEmpty(processAdPos)) {
            return;
        }
        StatistManager.getInstance().record(new GuideStatistBean("adshow_full",
                processAdPos, "", "TIME_PAGE_SHOW",
                SystemClock.elapsedRealtime()));
    }

    public static void reportShowEvent(CleanProcessAdActivity activity, String eventPart, int packageType) {
        String sdk = CommonUtils.getSourceName(packageType);
        // For example, eventPart interstitial with statPrefix quit gives quit_interstitial_show_
        // followed by the source name for packageType.
        String event = String.format(Locale.getDefault(), "%s_show_%s", eventPart, sdk);
        if (!TextUtils.isEmpty(activity.statPrefix)) {
            event = activity.statPrefix + "_" + event;
        }
        activity.reportEvent(event);
    }

    public static void reportClickEvent(CleanProcessAdActivity activity, String eventPart, int packageType) {
        String sdk = CommonUtils.getSourceName(packageType);
        String event = String.format(Locale.getDefault(), "%s_click_%s", eventPart, sdk);
        if (!TextUtils.isEmpty(activity.statPrefix)) {
            event = activity.statPrefix + "_" + event;
        }
        activity.reportEvent(event);
    }


    public final void reportEvent(String event) {
        // Nothing is reported without both a page tag and an event name.
        if (TextUtils.isEmpty(pageTag) || TextUtils.isEmpty(event)) {
            return;
        }
        Analytics.getInstance().onEvent(pageTag, event);
    }
}

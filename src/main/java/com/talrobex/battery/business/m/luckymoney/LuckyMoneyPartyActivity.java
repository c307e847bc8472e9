/*
 * Concrete lucky-money list page. After the parent's initData, it builds an exit pop-up ad
 * controller whose show and click callbacks log analytics events. It then lazily configures that
 * controller's AdBridgeLoader with this activity and auto-show on, and hands the loader to a
 * background runner. Task clicks are debounced, logged by task type, stored in TaskHolder, and
 * open the red-envelope task page.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.Locale;

import unnamed.Action;
import unnamed.AdCallbackWrapper;
import unnamed.Analytics;
import unnamed.AppContext;
import unnamed.BannerAd;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.DownloadTask;
import unnamed.LuckyMoneyPresenter;
import unnamed.MainThread2;
import unnamed.PageConfig;
import unnamed.QuitAdController;
import unnamed.TaskHolder;

public class LuckyMoneyPartyActivity
        extends com.talrobex.battery.business.m.luckymoney.base.BaseLuckyMoneyPartyActivity2<LuckyMoneyPresenter>
        implements PageConfig {
    public BannerAd bannerAd;
    public QuitAdController exitPopupAd;

    public static Intent newIntent() {
        return new Intent(AppContext.context, LuckyMoneyPartyActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The action is a no-op that returns null. The position key and an empty extra string
        // follow it.
        exitPopupAd = new QuitAdController(new Action<Void, Void>() {
            @Override
            public Void apply(Void unused) {
                return null;
            }
        }, "lucky_money_exit_popup_ad", "");
        exitPopupAd.listener = new QuitAdController.Listener() {
            @Override
            public void onAdClick(int adType) {
                // The event name joins a fixed prefix with the source name, for example
                // "chaping_click_" followed by whatever CommonUtils.getSourceName returns for
                // adType.
                Analytics.getInstance().logEvent("red_ad",
                        String.format(Locale.getDefault(), "chaping_click_%s", CommonUtils.getSourceName(adType)));
            }

            @Override
            public void onAdShow(int adType) {
                Analytics.getInstance().logEvent("red_ad",
                        String.format(Locale.getDefault(), "chaping_show_%s", CommonUtils.getSourceName(adType)));
            }
        };
        QuitAdController.AdLoader adLoader = exitPopupAd.adLoader;
        // Clears the held ad data on every initData, even when a loader already exists.
        adLoader.adData = null;
        // The loader is built only once per controller, and later calls reuse it.
        if (adLoader.loader == null) {
            String adPos = adLoader.adPos;
            String scene = adLoader.scene;
            String extra = adLoader.extra;
            AdCallbackWrapper callback = new AdCallbackWrapper(adLoader);
            // A null or empty position throws IllegalArgumentException before any loader is
            // created.
            if (TextUtils.isEmpty(adPos)) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.adCallback = callback;
            loader.listener = null;
            loader.activity = this;
            loader.configKey = adPos;
            loader.container = null;
            loader.autoRefresh = false;
            loader.reloadOnClick = false;
            loader.cacheConfig = null;
            loader.ecpmThreshold = -1.0F;
            loader.reportKey = extra;
            loader.prefix = scene;
            loader.fallbackAd = null;
            // Auto-show is on, while autoRefresh and reloadOnClick were turned off above.
            loader.autoShow = true;
            loader.suffix = null;
            loader.context = null;
            loader.cacheKeys = null;
            adLoader.loader = loader;
        }
        // Runs whether the loader was just built or reused.
        MainThread2.runInBackground(adLoader.loader);
    }

    @Override
    public void onTaskClick(DownloadTask task) {
        // Rapid repeated taps are dropped before any logging or navigation happens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // A null inner task logs "app_click_task_zlhd". Types 2 and 1 log their own events. Any
        // other type logs nothing but still navigates.
        if (task.task == null) {
            Analytics.getInstance().logEvent("red_new", "app_click_task_zlhd");
        } else {
            if (task.task.getType() == 2) {
                Analytics.getInstance().logEvent("red_new", "app_click_task_360");
            } else if (task.task.getType() == 1) {
                Analytics.getInstance().logEvent("red_new", "web_click");
            }
        }

        // The task is stored before the next page is started, so it is already in TaskHolder when
        // that page opens.
        TaskHolder.currentTask = task.task;
        startActivity(RedEnvelopeTaskActivity.newIntent(this, task, ""));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }
}

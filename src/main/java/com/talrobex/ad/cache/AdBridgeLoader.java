/*
 * Connects a business screen to the ad cache and puts one ad at a time on screen. run() is
 * scheduled on a background thread by onResume or replaceAd. It looks up the slot config by
 * configKey and takes an ad from the cache keys, then the held fallbackAd, then a fresh
 * AdCacheManager obtain. deliverAd passes the result to the main thread, where loadAdSuccess
 * stamps it, notifies adCallback and, if autoShow is set, calls showAd to attach a type-specific
 * listener built with this loader. The canShow flag is shared between threads and blocks a new
 * load while one is in progress or an ad is showing.
 */
package com.talrobex.ad.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.AdConfig;
import unnamed.CachedAd;
import unnamed.AdManager;
import unnamed.FullScreenVideoAdAdapter;
import unnamed.FeedAd;
import unnamed.ActivityTask;
import unnamed.FullScreenAd;
import unnamed.FeedAdShowListener;
import unnamed.AdRefreshSettings;
import unnamed.InterstitialShowListener;
import unnamed.AdInfo;
import unnamed.FullScreenVideoShowListener;
import unnamed.SplashAd;
import unnamed.RewardVideoShowListener;
import unnamed.SplashShowListener;
import unnamed.AdCacheManager;
import unnamed.AdLoadCallback;
import unnamed.AdConfig3;
import unnamed.AdSlot;
import unnamed.CommonUtils;

/**
 * 具体业务使用的桥梁
 */
public class AdBridgeLoader implements LifecycleObserver, Runnable {
    /**
     * Last four digits of the creation time in milliseconds (0–9999). Together with configKey it
     * is the whole identity used by equals and hashCode.
     */
    public final long timestamp = System.currentTimeMillis() % 10000;

    /**
     * Set only by onDestroy and checked by showAd, run, replaceAd and the main-thread callbacks,
     * so nothing is shown or called back after teardown.
     */
    public boolean destroyed = false;

    /**
     * When false, loadAdSuccess only calls onLoaded, and the caller must call showAd itself.
     */
    public boolean autoShow = true;

    /**
     * When true, every ON_RESUME schedules run() on a background thread.
     */
    public boolean autoRefresh = true;

    public Activity activity;

    public ViewGroup container;

    /**
     * 业务自定义的广告位
     */
    public String configKey;

    /**
     * Polled in array order by takeCachedAd; the first key that yields an ad wins.
     */
    public String[] cacheKeys;

    /**
     * 上报广告日志的key
     */
    public String reportKey;

    /**
     * 广告位名字(上报用)
     * {@link #reportKey}
     */
    public String prefix;
    /**
     * 广告位名字后缀
     */
    public String suffix;
    /**
     * 缓存过滤条件
     */
    public AdCacheManager.AdFilter cacheConfig;
    /**
     * 广告加载回调(回调在主线程)
     */
    public AdLoadCallback<CachedAd> adCallback;

    public AdListener listener;

    /**
     * The ad most recently accepted by loadAdSuccess; onDestroy destroys it.
     */
    public CachedAd currentAd;
    /**
     * Used once by run when no cache key yields an ad, then cleared so it is never delivered
     * twice.
     */
    public CachedAd fallbackAd;

    /**
     * Set by replaceAd and reset by onResume.
     */
    public boolean reloading;

    public Context context;

    /**
     * Volatile because it is written on the main thread and read by run on a background thread;
     * false makes run return immediately.
     */
    public volatile boolean canShow = true;

    public float ecpmThreshold = -1;

    /**
     * Copied into each delivered ad's clickReload, which also decides which refresh value
     * loadAdSuccess applies.
     */
    public boolean reloadOnClick = true;


    /**
     * Builds "<adType>_ad_download_<level>" with an optional "prefix_" in front, e.g. prefix
     * "home", type "feed", level 2 gives "home_feed_ad_download_2". It reports under the fixed key
     * "hierarchy", so it does not depend on reportKey.
     */
    public static void reportDownload(String prefix, CachedAd ad) {
        String eventName = String.format(Locale.getDefault(), "%s_ad_download_%d", ad.adType, ad.level);
        if (!TextUtils.isEmpty(prefix)) {
            eventName = prefix + "_" + eventName;
        }
        AdManager.Holder.INSTANCE.reportEvent("hierarchy", eventName);
    }

    /**
     * Same shape as reportDownload with "refresh" in place of "download".
     */
    public static void reportRefresh(String prefix, CachedAd ad) {
        String eventName = String.format(Locale.getDefault(), "%s_ad_refresh_%d", ad.adType, ad.level);
        if (!TextUtils.isEmpty(prefix)) {
            eventName = prefix + "_" + eventName;
        }
        AdManager.Holder.INSTANCE.reportEvent("hierarchy", eventName);
    }

    /**
     * Picks a display path by the ad's runtime type; an ad of any other type is ignored. Each path
     * needs an activity, and the feed and splash paths also need a container. If one is missing,
     * nothing is shown and canShow is left as it was.
     */
    @MainThread
    public void showAd(CachedAd ad) {
        if (destroyed) {
            return;
        }
        if (ad instanceof FeedAd) {
            if (container == null)
                return;
            FeedAd feedAd = (FeedAd) ad;
            if (activity != null && container != null) {
                Logger.log("AdBridgeLoader", "show feed ad");
                FeedAdShowListener listener = new FeedAdShowListener(this);
                feedAd.setListener(listener);
                // Cleared before rendering so a background run cannot start another load while
                // this ad is on screen.
                canShow = false;
                Logger.log("dev_ad", "mAdShowed = false");
                feedAd.render(activity);
            }

        } else if (ad instanceof FullScreenAd) {
            FullScreenAd fullScreenAd = (FullScreenAd) ad;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show interstitial ad");
                InterstitialShowListener listener = new InterstitialShowListener(this);
                fullScreenAd.listener = listener;
                canShow = false;
                fullScreenAd.show(activity);
            }
        } else if (ad instanceof ActivityTask) {
            ActivityTask fullScreenVideoAd = (ActivityTask) ad;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show full_screen_video ad");
                FullScreenVideoShowListener listener = new FullScreenVideoShowListener(this);
                ((FullScreenVideoAdAdapter) fullScreenVideoAd).holder = listener;
                canShow = false;
                fullScreenVideoAd.onActivityReady(activity);
            }
        } else if (ad instanceof AdInfo) {
            AdInfo rewardVideoAd = (AdInfo) ad;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show reward_video ad");
                RewardVideoShowListener listener = new RewardVideoShowListener(this);
                rewardVideoAd.listener = listener;
                canShow = false;
                rewardVideoAd.show(activity);
            }
        } else if (ad instanceof SplashAd) {
            final SplashAd splashAd = (SplashAd) ad;
            if (container != null && activity != null) {
                Logger.log("AdBridgeLoader", "show splash ad");
                SplashShowListener listener = new SplashShowListener(this);
                splashAd.listener = listener;
                canShow = false;
                splashAd.show(activity, container);
            }
        }
    }

    /**
     * Event "<adType>_click_<source name>", where the source name is derived from the ad's sdk; it
     * is dropped by reportEvent when reportKey is empty.
     */
    public void reportClick(CachedAd currentAd) {
        String eventName = String.format(Locale.getDefault(), "%s_click_%s", currentAd.adType, CommonUtils.getSourceName(currentAd.sdk));
        reportEvent(TextUtils.isEmpty(prefix) ? eventName : prefix + "_" + eventName);
    }

    public void reportShow(CachedAd currentAd) {
        String eventName = String.format(Locale.getDefault(), "%s_show_%s", currentAd.adType, CommonUtils.getSourceName(currentAd.sdk));
        reportEvent(TextUtils.isEmpty(prefix) ? eventName : prefix + "_" + eventName);
    }

    /**
     * Every callback is an empty default, so a subclass overrides only the events it needs.
     */
    public static class AdListener {

        public void onAdLoaded(CachedAd ad) {

        }

        public void onAdRendered(CachedAd ad, View view) {

        }

        public void onAdClicked(CachedAd ad) {

        }

        public void onAdShown(CachedAd ad) {

        }

        public void onAdClosed(CachedAd ad) {

        }

        public void onAdSkipped(CachedAd ad) {

        }
    }

    /**
     * Only class, timestamp and configKey decide equality, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || AdBridgeLoader.class != obj.getClass()) return false;
        AdBridgeLoader adLoader = (AdBridgeLoader) obj;
        if (timestamp != adLoader.timestamp) return false;
        return configKey != null ? configKey.equals(adLoader.configKey) : adLoader.configKey == null;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int hashCode() {
        // e.g. timestamp 1234 with a null configKey gives 1234 * 31 = 38254.
        int result = (int) timestamp * 31;
        result = result + (configKey != null ? configKey.hashCode() : 0);
        return result;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Main-thread tasks already queued by deliverAd still run, but they see destroyed and skip the
     * callback and display.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed = true;
        context = null;
        activity = null;
        container = null;
        adCallback = null;
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (autoRefresh) {
            Logger.log("AdBridgeLoader", "auto refresh");
            reloading = false;
            MainThread2.runInBackground(this);
        }
    }

    @Override
    public void run() {
        // Synchronized so runs scheduled from onResume and replaceAd check and clear canShow one
        // at a time.
        synchronized (this) {
            if (destroyed) {
                return;
            }
            if (!canShow) {
                return;
            }
            if (AdManager.Holder.INSTANCE == null) {
                throw new NullPointerException();
            }
            if (!TextUtils.equals("enable", "enable")) {
                MainThread2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        canShow = true;
                        if (!destroyed && adCallback != null) {
                            adCallback.onError(-2, "this flavor no ad");
                        }
                    }
                });
                return;
            }
            AdConfig3 config = AdConfig.SingletonHolder.instance.getAdConfig(configKey);

            // 没有广告位配置 或 不是开启广告，直接返回。走业务的回退逻辑
            if (config == null) {
                // A null delivery restores canShow and reports onError(-1), leaving the fallback
                // choice to the caller.
                deliverAd(null);
                return;
            }
            // 广告关闭直接返回，由接入层选择是否展示回退
            if (!config.isEnabled() || config.isRestricted()) {
                deliverAd(null);
                return;
            }

            // Cleared before any ad is taken so a run entering next returns early. deliverAd(null)
            // restores it if the obtain yields nothing.
            canShow = false;
            CachedAd cachedAd = takeCachedAd();
            if (cachedAd != null) {
                deliverAd(cachedAd);
                return;
            }

            if (fallbackAd != null) {
                deliverAd(fallbackAd);
                fallbackAd = null;
                return;
            }
            // 缓存没有，再次发起请求
            deliverAd(AdCacheManager.InstanceHolder.instance.obtainAd(cacheConfig, config, context));
        }
    }

    @Nullable
    public final CachedAd takeCachedAd() {
        // 把缓存里面的信息回调出去
        if (cacheKeys != null && cacheKeys.length != 0) {
            for (String cacheKey : cacheKeys) {
                // 有缓存直接返回
                CachedAd cachedAd = AdCacheManager.InstanceHolder.instance
                        .pollCachedAd(cacheConfig, cacheKey);
                if (cachedAd != null) {
                    Logger.log("ad_cache", "direct use cache ad", cacheKey);
                    return cachedAd;
                }
            }
        }
        return null;
    }

    /**
     * Always posts to the main thread, so callbacks and display happen there whatever thread calls
     * it. A null ad means failure: canShow is restored and onError(-1, "") is sent unless the
     * loader is destroyed.
     */
    public final void deliverAd(final CachedAd ad) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    canShow = true;
                    if (!destroyed && adCallback != null) {
                        adCallback.onError(-1, "");
                    }
                } else {

                    loadAdSuccess(ad);

                }
            }
        });
    }

    private void loadAdSuccess(final CachedAd cachedAd) {
        Logger.log("AdBridgeLoader", "loadAdSuccess, isDestroyed?: " + destroyed);
        if (destroyed) {
            return;
        }
        // Set before the refresh lookup because it selects the threshold below.
        cachedAd.clickReload = reloadOnClick;
        AdRefreshSettings.Entry infoFromCache
                = AdRefreshSettings.InstanceHolder.instance.settings.get(cachedAd.adType);

        if (infoFromCache != null) {
            // A click-reload ad gets the entry's clickReloadValue, any other ad gets normalValue.
            // With no entry for the adType, the ad keeps its existing threshold.
            long threshold = cachedAd.clickReload ? infoFromCache.clickReloadValue : infoFromCache.normalValue;

            cachedAd.refreshThreshold = threshold;
        }
        currentAd = cachedAd;
        // e.g. configKey "home" with suffix "_top" gives "home_top"; a null configKey leaves just
        // the suffix.
        if (suffix != null) {
            cachedAd.slotName = (configKey != null ? configKey : "") + suffix;
        } else {
            cachedAd.slotName = configKey != null ? configKey : "";
        }
        if (adCallback != null) {
            adCallback.onLoaded(cachedAd);
        }
        if (autoShow) {
            showAd(cachedAd);
        }
    }


    /**
     * Swaps a clicked ad for a new one only if the ad supports click reload, replacing is globally
     * enabled, the slot config exists and is enabled, and the loader is alive. It delivers the
     * first cached ad found by slot type in config order; otherwise it schedules run, which still
     * returns early while canShow is false.
     */
    public void replaceAd(CachedAd oldAd) {
        if (!oldAd.supportClickReload()) {
            Logger.log("ad_log", "replace ad err current ad not support click reload");
            return;
        }

        AdConfig adConfig = AdConfig.SingletonHolder.instance;
        if (!adConfig.replaceAdEnable) {
            Logger.log("ad_log", "replace ad but not enable");
            return;
        }
        AdConfig3 config = adConfig.getAdConfig(configKey);
        if (config == null) {
            Logger.log("ad_log", "replace ad err current ad config");
            return;
        }
        if (!config.isEnabled()) {
            Logger.log("ad_log", "replace ad err current ad config");
            return;
        }

        if (destroyed) {
            Logger.log("ad_log", "replace ad err current ad page finish");
            return;
        }
        // Reported for the old ad before searching, whether or not a replacement is found.
        reportDownload(prefix, oldAd);
        reloading = true;
        List<AdSlot> list = config.getSlots();
        for (AdSlot adSlot : list) {
            CachedAd cachedAd = AdCacheManager.InstanceHolder.instance.pollCachedAd(cacheConfig, adSlot.getType());

            if (cachedAd != null) {
                Logger.log("ad_log", "replace ad ok find cached ad");
                deliverAd(cachedAd);
                return;
            }
        }
        Logger.log("ad_log", "replace ad ok load ad");
        MainThread2.runInBackground(this);

    }

    /**
     * Unlike click and show events, it gets no prefix, e.g. type "feed" with code 3 gives
     * "feed_<source>_cache_render_fail_3".
     */
    public void reportRenderFail(CachedAd cachedAd, int errCode) {
        String eventName = String.format(Locale.getDefault(), "%s_%s_cache_render_fail_%d",
                cachedAd.adType, CommonUtils.getSourceName(cachedAd.sdk), errCode);
        reportEvent(eventName);
    }

    /**
     * Drops the event silently when either reportKey or the event name is empty.
     */
    public final void reportEvent(String eventName) {
        if (TextUtils.isEmpty(reportKey)) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        AdManager.Holder.INSTANCE.reportEvent(reportKey, eventName);
    }
}

/*
 * Loads and shows one ad for a named position, first from the shared cache and otherwise over the
 * network. loadAd resolves the position config, picks the option at the index
 * MinIndexUtils.minIndex returns for the option weights, and serves the first valid cached item
 * for that option's adPos; if nothing stays cached it starts an AdCacheLoader with groups taken
 * from golden, new-user, old-user or default IDs. onLoadSuccess forwards results to adCallback
 * and, when showOnLoad is set, to showAd, which picks a listener and display call by holder type.
 * As a lifecycle observer it reloads on resume and drops its references on destroy.
 */
package com.talrobex.newad.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AdBridgeListener;
import unnamed.AdCache;
import unnamed.AdCacheCallback;
import unnamed.AdCacheLoader;
import unnamed.AdConfigItem2;
import unnamed.AdConfigManager;
import unnamed.AdItem2;
import unnamed.AdLoadCallback;
import unnamed.AdManager2;
import unnamed.AdPlatformUtils;
import unnamed.AdPosition;
import unnamed.AppContext2;
import unnamed.BannerAdListener;
import unnamed.ExpressAdHolder;
import unnamed.FeedAdHolder;
import unnamed.FeedAdListener;
import unnamed.FullScreenAdWrapper;
import unnamed.InterstitialAdHolder;
import unnamed.InterstitialAdListener;
import unnamed.Logger;
import unnamed.MinIndexUtils;
import unnamed.RewardVideoAdHolder;
import unnamed.SplashAdWrapper;

/**
 * 广告桥加载器
 */

public class AdBridgeLoader implements LifecycleObserver {
    /**
     * Wall-clock milliseconds modulo 10000, so 0 to 9999; together with adPos it decides equals
     * and hashCode, so two loaders for one position created a multiple of 10 seconds apart compare
     * equal.
     */
    public final long createdAt = System.currentTimeMillis() % 10000;

    public Activity activity;
    public Context context;
    public String adPos;
    public boolean destroyed = false;
    public boolean showOnLoad = true;
    public boolean loadOnResume = true;
    /**
     * Checked first by loadAd; cleared once a load gets past the config checks and again when
     * showAd shows, so later loadAd calls on this loader return at once.
     */
    public boolean canLoad = true;
    public ViewGroup adContainer;
    public AdCallback listener;
    public float bidFloor = -1;
    public AdItem2 currentAd;
    public String prefix;
    public String statKey;
    public AdLoadCallback<AdItem2> adCallback;

    /**
     * Reset to false by each load that reaches the cache step and set true in onLoadSuccess;
     * isLoaded returns it.
     */
    public boolean adLoaded = false;
    /**
     * 广告加载成功回调
     */
    public void onLoadSuccess(AdItem2 item) {
        // Set before the destroyed check, so isLoaded reports true even when the result is dropped
        // after onDestroy.
        adLoaded = true;
        String msg = "loadAdSuccess, isDestroyed?: " + destroyed;
        Logger.log("AdBridgeLoader", msg);
        if (destroyed) {
            return;
        }
        if (adCallback != null) {
            adCallback.onLoaded(item);
        }
        // With showOnLoad false the loader never displays the ad; showing is left to whatever
        // handles adCallback.
        if (showOnLoad) {
            showAd(item);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    public void loadAd() {

        if (!canLoad) {
            return;
        }
        AdPosition position = AdConfigManager.Holder.INSTANCE.getPosition(adPos);
        if(position == null) {
            return;
        }
        if(!position.isEnabled()) {
            return;
        }


        // Builds a weights array parallel to options and takes the option at the index minIndex
        // returns; a null or disabled position or null or empty options end the load before
        // canLoad is touched.
        AdPosition.Option item = null;
        if(!AppContext2.isCollectionEmpty(position.options)) {
            int[] spaceIntArray = new int[position.options.size()];
            for(int i = 0 ;i< position.options.size(); i++) {
                spaceIntArray[i] = position.options.get(i).weight;
            }
            int index = MinIndexUtils.minIndex(spaceIntArray);
            item = position.options.get(index);
        }
        if(item == null) {
            return;
        }
        // An option without adPos uses the empty string as its cache and config key.
        String selectedPos = item.adPos;
        if(selectedPos == null) {
            selectedPos = "";
        }
        // canLoad is cleared right after this even when the ad then comes from cache, so this
        // loader loads at most once unless canLoad is set true elsewhere.
        adLoaded = false; // 每次调用loadAd前都认为没有可用广告

        //设置本次会加载广告
        canLoad = false;
        //优先读取缓存
        AdCache adCache = AdCache.Holder.INSTANCE;
        LinkedList<AdItem2> adListFromCache = adCache.cacheMap.get(selectedPos);
        boolean inCache = true;
        if (AppContext2.isCollectionEmpty(adListFromCache)) {
            inCache = false;
        } else {
            //cache
            while (true) {
                // pollFirst removes items from the shared list: expired ones are reported and
                // discarded until the first valid one, which is also removed and passed to
                // onLoadSuccess before this method continues.
                AdItem2 ad2 = adListFromCache.pollFirst();
                if (ad2 == null) {
                    break;
                }
                if (ad2.isValid()) {
                    Logger.logArgs("ad_cache", "使用缓存广告 去展示");
                    onLoadSuccess(ad2);
                    break;
                }
                adCache.reportExpired(ad2);
            }

            //clean
            for (int i = adListFromCache.size() - 1; i >= 0; i--) {
                // The loop walks backwards so removing index i does not shift entries still to
                // visit; null and expired leftovers are removed, valid ones stay cached.
                AdItem2 ad2 = adListFromCache.get(i);
                if (ad2 == null) {
                    adListFromCache.remove(i);
                } else {
                    if (!ad2.isValid()) {
                        adCache.reportExpired(ad2);
                        adListFromCache.remove(i);
                    }
                }
            }
            // An emptied list still triggers a network load; for example, one valid cached ad is
            // served, the list becomes empty, and the fetch below runs with cacheMulti false
            // because adLoaded is already true.
            if (adListFromCache.isEmpty()) {
                inCache = false;
            }
        }

        if (!inCache) {//优先读取黄金广告位配置，然后再接着走逻辑
            AdConfigManager config = AdConfigManager.Holder.INSTANCE;
            int shownCount = config.getShownCount(selectedPos);
            Logger.logArgs("ad_log", selectedPos + "： 已经显示了" + shownCount + "次");
            List<ArrayList<AdConfigItem2>> groups = null;
            // Golden IDs apply only while the shown count is below maxShowCount; with maxShowCount
            // 3, a count of 3 goes on to the new-user and old-user lists.
            if (shownCount < config.maxShowCount) {
                groups = config.firstShowIds.get(selectedPos);
            }

            if (AppContext2.isCollectionEmpty(groups)) {
                long firstRunTime = 0;
                AdManager2.ListenerHolder listenerHolder = AdManager2.Holder.INSTANCE.listenerHolder;
                if (listenerHolder != null) {
                    firstRunTime = listenerHolder.getFirstTime();
                }
                // The new-user window is newUserHours times 3,600,000 ms, so 24 hours is
                // 86,400,000 ms; Math.abs measures distance, so a clock earlier than the first run
                // still counts. With no listener holder firstRunTime is 0, making the elapsed time
                // the whole current epoch time.
                if (Math.abs(System.currentTimeMillis() - firstRunTime) > config.newUserHours * 60 * 60 * 1000L) {//如果超过了新用户的时常，就算老用户
                    groups = null;
                } else {
                    Logger.logArgs("ad_log", "是新用户");
                    groups = config.newUserIds.get(selectedPos);
                }

                if (AppContext2.isCollectionEmpty(groups)) {
                    Logger.logArgs("ad_log", "使用老用户id：" + selectedPos);
                    groups = config.oldUserIds.get(selectedPos);
                } else {
                    Logger.logArgs("ad_log", "使用新用户id： " + selectedPos);
                }
            } else {
                Logger.logArgs("ad_log", "使用黄金广告id： " + selectedPos);
            }

            // Without a listener holder the default stays an empty list, which is still passed to
            // the loader.
            if (AppContext2.isCollectionEmpty(groups)) {
                // 给一个默认的广告组
                AdManager2.ListenerHolder defaultHolder = AdManager2.Holder.INSTANCE.listenerHolder;
                groups = new ArrayList<>();
                if (defaultHolder != null) {
                    groups.add(new ArrayList<>(defaultHolder.getDefaultGroup(selectedPos)));
                }
            }
            // Several ads are cached only when the cache served nothing and the effective time for
            // this type is non-zero; the splash check compares the selected option's adPos with
            // "splash". Results return through AdCacheCallback, which holds the shared cache, this
            // loader and the selected key.
            boolean cacheMulti = !adLoaded;
            if ("splash".equals(selectedPos)) {
                if (config.splashEffectiveTime == 0) {
                    cacheMulti = false;
                    Logger.logArgs("ad_cache", "mSplashEffectiveTime = 0 , 缓存时间为0,只加载一个广告即可");
                }
            } else {
                if (config.commonEffectiveTime == 0) {
                    cacheMulti = false;
                    Logger.logArgs("ad_cache", "mCommonEffectiveTime = 0 , 缓存时间为0,只加载一个广告即可");
                }
            }
            //net
            new AdCacheLoader.Builder(context, new AdCacheCallback(adCache, this, selectedPos))
                    .cacheMultiple(cacheMulti)
                    .groups(groups)
                    .adType(selectedPos)
                    .load();
        }
    }

    /**
     * 广告点击上报
     */
    public void reportClick(AdItem2 item2) {
        String event = "%s_click_%s";
        // With posId p1, a platform name x and prefix home, the click event is home_p1_click_x; an
        // empty prefix leaves p1_click_x.
        event = String.format(Locale.getDefault(), event, item2.posId, AdPlatformUtils.getPlatformName(item2.adType));
        if(!TextUtils.isEmpty(prefix)) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix).append("_").append(event);
            event = sb.toString();
        }
        reportEvent(event);
    }

    public void reportShow(AdItem2 item2) {
        // Same naming as reportClick, with show in place of click.
        String event = "%s_show_%s";
        event = String.format(Locale.getDefault(), event, item2.posId, AdPlatformUtils.getPlatformName(item2.adType));
        if(!TextUtils.isEmpty(prefix)) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix).append("_").append(event);
            event = sb.toString();
        }
        reportEvent(event);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AdBridgeLoader.class != o.getClass()) return false;

        AdBridgeLoader that = (AdBridgeLoader) o;

        // Equality uses only createdAt and adPos; all other fields are ignored.
        if (createdAt != that.createdAt) return false;
        return adPos != null ? adPos.equals(that.adPos) : that.adPos == null;
    }

    @Override
    public int hashCode() {
        int result = (int) createdAt;
        result = 31 * result + (adPos != null ? adPos.hashCode() : 0);
        return result;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this, onLoadSuccess drops results and showAd finds no activity, so nothing more is
        // shown; a held currentAd is released.
        destroyed = true;
        context = null;
        activity = null;
        adContainer = null;
        adCallback = null;
        if(currentAd != null) {
            currentAd.release();
            currentAd = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {


        // Each resume calls loadAd, but once canLoad is false these calls return at its check.
        if (loadOnResume) {
            loadAd();
        }
    }

    public boolean isLoaded() {
        return adLoaded;
    }

    /**
     * 上报日志
     */
    public final void reportEvent(String action) {
        // Events are sent only when both statKey and action are non-empty, so a loader with a null
        // statKey reports nothing.
        if(!TextUtils.isEmpty(statKey)) {
            if(!TextUtils.isEmpty(action)) {
                AdManager2.getManager().getListenerHolder().logEvent(statKey, action);
            }
        }
    }

    public void showAd(final AdItem2 item) {
        // Dispatches on the item's runtime type, first match wins; each branch sets its listener
        // and clears canLoad only when its activity, and for feed, splash and express also the
        // container, are present. Unmatched types are ignored.
        if (item instanceof FeedAdHolder) {

            // Feed ads need a container; without one canLoad stays as it was.
            if (adContainer == null) {
                return;
            }

            FeedAdHolder feedAd = (FeedAdHolder) item;
            if (activity != null && adContainer != null) {
                Logger.log("AdBridgeLoader", "show feed ad");
                feedAd.listener = new FeedAdListener(this);
                canLoad = false;
                Logger.logArgs("jdoe_ad", "mAdShowed = false");
                feedAd.show(activity);
            }
            return;
        }

        if (item instanceof InterstitialAdHolder) {
            InterstitialAdHolder interstitialAd = (InterstitialAdHolder) item;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show interstitial ad");
                interstitialAd.listener = new InterstitialAdListener(this);
                canLoad = false;
                interstitialAd.show(activity);
            }
            return;
        }
        if (item instanceof FullScreenAdWrapper) {
            FullScreenAdWrapper fullScreenAdV = (FullScreenAdWrapper) item;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show full_screen_video ad");
                fullScreenAdV.adListener = new AdBridgeListener(this);
                canLoad = false;
                fullScreenAdV.show(activity);
            }
            return;
        }
        if (item instanceof RewardVideoAdHolder) {
            RewardVideoAdHolder rewardVideoHolder = (RewardVideoAdHolder) item;
            if (activity != null) {
                Logger.log("AdBridgeLoader", "show reward_video ad");
                rewardVideoHolder.listener = new AdBridgeListener(this);
                canLoad = false;
                rewardVideoHolder.show(activity);
            }
            return;
        }

        if (item instanceof SplashAdWrapper) {

            SplashAdWrapper splashHolder = (SplashAdWrapper) item;
            if (adContainer != null && activity != null) {
                Logger.log("AdBridgeLoader", "show splash ad");
                splashHolder.listener = new AdBridgeListener(this);
                canLoad = false;
                splashHolder.showAd2(activity, adContainer);
            }
            return;
        }
        if (item instanceof ExpressAdHolder) {
            final ExpressAdHolder banner = (ExpressAdHolder) item;
            if (activity != null && adContainer != null) {
                Logger.log("AdBridgeLoader", "show banner ad");
                banner.listener = new BannerAdListener(this);
                canLoad = false;
                Logger.logArgs("jdoe_ad", "mAdShowed = false");
                banner.context = activity;
                // Only adType 2 with a BannerAdView is shown here; other express ads just get
                // their listener and context.
                if (banner.adType == 2) {
                    if (banner.view instanceof BannerAdView) {
                        BannerAdView bannerAdView = (BannerAdView) banner.view;
                        bannerAdView.show();
                    }
                }

                return;
            }
        }
    }


    /**
     * No-op base class: callers override only the events they need.
     */
    public static class AdCallback {
        public void onClicked(AdItem2 data) {

        }

        public void onLoaded(AdItem2 data) {

        }

        public void onShown(AdItem2 data) {

        }

        public void onError(AdItem2 data) {

        }

        public void onClosed(AdItem2 data) {

        }

        public void onViewReady(AdItem2 data, View view) {

        }
    }
}

/*
 * Keeps a pool of loaded ads for each ad type and hands them out, loading new ones when a pool
 * runs dry. obtainAd first polls the pool for the slot's own type, then the other slot types of
 * the same config, and only then calls loadAd. loadAd blocks the calling thread until the first ad
 * or a failure arrives, and puts any later ads in the pool. preloadCache and refillIfEmpty fill
 * pools in the background, and getAdList picks the ad groups that both kinds of load request. All
 * pools live in cacheMap, which every caller of the single instance shares.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 为应用层提供获取进行了缓存系统加持的广告接口，上层应用尽管使用这里的api来缓存、获取广告即可
 */
public class AdCacheManager {

    private static final String TAG_AD_CACHE = "ad_cache";

    /**
     * 缓存池，按广告类型存放已加载的广告
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<CachedAd>> cacheMap = new ConcurrentHashMap<>();

    /**
     * Private, so the only instance is InstanceHolder.instance.
     */
    private AdCacheManager() {
    }

    /**
     * 获取广告，内部会进行以下几个判断：
     * 1.是否存在缓存，存在即使用缓存
     * 2.若不存在缓存，则请求广告并尝试加入缓存
     *
     * @param filter              外部拦截器，只有满足拦截器的广告才会被返回
     * @param unGrayShadowAdConfig 广告配置信息
     * @param context             上下文
     * @return 拉取到的广告，具体的广告信息请参考 {@link CachedAd}
     */
    @WorkerThread
    @Nullable
    public CachedAd obtainAd(@Nullable final AdFilter filter, AdConfig3 unGrayShadowAdConfig, final Context context) {
        AdSlot adSlot = unGrayShadowAdConfig.getSlot();
        String type = adSlot.getType();
        long splashEffectiveTime = AdConfig.SingletonHolder.instance.getSplashEffectiveTime();
        long commonEffectiveTime = AdConfig.SingletonHolder.instance.getCommonEffectiveTime();

        // Caching is bypassed when the common effective time is 0 for any type, or when the splash
        // time is 0 for a splash slot.
        boolean disabled = ("splash".equals(type) && splashEffectiveTime == 0) || commonEffectiveTime == 0;
        //有效时间为0，则不再需要缓存，只需要获取新的广告即可
        LogUtil.d(TAG_AD_CACHE, "splashEffectiveTime = " + splashEffectiveTime + " commonEffectiveTime = " + commonEffectiveTime + (disabled ? " 缓存时间为0,只加载一个广告即可" : ""));
        if (disabled) {
            // The type's pool is replaced with an empty list, which drops any ads held for it. The
            // load then runs with cacheNeeded false, so no refill follows.
            cacheMap.put(type, new CopyOnWriteArrayList<>());
            return loadAd(filter, context, type, false);
        }

        final int groupSize = unGrayShadowAdConfig.getSlots().size();
        // hasChecked records which slot positions have been polled. The requested slot's own
        // position is marked first because that slot is polled before the loop.
        boolean[] hasChecked = new boolean[groupSize];
        for (int i = 0; i < groupSize; i++) {
            hasChecked[i] = false;
        }
        LogUtil.d(TAG_AD_CACHE, "广告list " + unGrayShadowAdConfig.getSlots());
        hasChecked[unGrayShadowAdConfig.getSlots().indexOf(adSlot)] = true;

        CachedAd cachedAd = pollCachedAd(filter, type);
        int groupIndex = 0;
        // Example: slots of types A, B, C with B requested. B is polled first, then index 0 gives
        // A. If A misses, the inner loop skips index 1 and C is polled. Slots that share a type
        // poll the same pool again.
        while (cachedAd == null && groupIndex < groupSize) {
            LogUtil.d(TAG_AD_CACHE, type + "没有缓存 取下一个type");
            // 找到下一个没有试过的type
            while (groupIndex < groupSize && hasChecked[groupIndex]) {
                groupIndex++;
            }

            if (groupIndex >= groupSize) {
                break;
            } else {
                hasChecked[groupIndex] = true;
            }

            type = unGrayShadowAdConfig.getSlots().get(groupIndex).getType();
            cachedAd = pollCachedAd(filter, type);
            groupIndex++;
        }

        // A fresh load happens only when every slot type missed. It always uses the originally
        // requested type, with cacheNeeded true so the pool is refilled afterwards.
        if (cachedAd == null) {
            LogUtil.d(TAG_AD_CACHE, "全部没有缓存 按" + adSlot.getType() + "去加载");
            return loadAd(filter, context, adSlot.getType(), true);
        }

        LogUtil.d(TAG_AD_CACHE, "使用缓存去展示 " + cachedAd.adType + " id:" + cachedAd.getId() + " cpm:" + cachedAd.cpm);
        // Refills the pool of the type the ad actually came from, which may differ from the
        // requested type, if this take emptied it.
        refillIfEmpty(filter, cachedAd.adType);
        // loadAd sets the same flag to false, so callers can tell pooled ads from fresh ones.
        cachedAd.fromCache = true;
        return cachedAd;
    }

    /**
     * 从池中拿出一条广告后，需要检测一下是否需要补充该类型的缓存。条件是池子空了就加载缓存
     */
    public void refillIfEmpty(AdFilter filter, String adType) {
        // Only emptiness is checked: a pool that still holds expired ads is not refilled here.
        CopyOnWriteArrayList<CachedAd> list = cacheMap.get(adType);
        if (AppContext.isEmpty(list)) {
            preloadCache(filter, adType);
        }
    }
    /**
     * 根据广告类型先拿缓存池里面的相关广告出来先用，不需要主动加载新的广告。
     *
     * @param adType    广告类型
     *
     * @return 返回缓存池中的广告
     */
    @Nullable
    public CachedAd pollCachedAd(AdFilter filter, String adType) {
        LogUtil.d(TAG_AD_CACHE, "开始读缓存type " + adType);

        CopyOnWriteArrayList<CachedAd> list = cacheMap.get(adType);
        if (AppContext.isEmpty(list)) {
            return null;
        }

        LogUtil.d(TAG_AD_CACHE, "缓存list " + list);

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing null and expired entries
        // inside the loop does not disturb the iteration.
        for (CachedAd ad : list) {
            if (ad == null) {
                list.remove(null);
                continue;
            }
            if (!ad.isValid()) {
                LogUtil.d(TAG_AD_CACHE, "缓存已过期 " + ad.adType + " " + ad.getId());
                // Reports the expiry as type_sdkname_cpm_expire.
                CrashHandler.InstanceHolder.instance.state.report("hierarchy", String.format(Locale.getDefault(), "%s_%s_%d_expire", ad.adType, SdkNameUtils.getName(ad.sdk), ad.cpm));
                list.remove(ad);
            }
        }

        // Checked again because the pruning may have removed every entry.
        if (AppContext.isEmpty(list)) {
            LogUtil.d(TAG_AD_CACHE, "缓存已空");
            return null;
        }

        // Any exception here ends in null, such as remove(0) on a list that another thread emptied
        // after the check.
        try {
            if (filter == null) {
                CachedAd ad = list.remove(0);
                LogUtil.d(TAG_AD_CACHE, "没有filter 返回" + ad.getId());
                return ad;
            }
            // With a filter, only the head is tested. If the filter rejects its cpm, the head
            // stays in the pool, later entries are not tried, and null is returned.
            CachedAd ad = list.get(0);
            if (filter.accepts(ad.cpm)) {
                list.remove(0);
                LogUtil.d(TAG_AD_CACHE, "返回" + ad.getId());
                return ad;
            }
            LogUtil.d(TAG_AD_CACHE, "不满足filter");
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 是否存在未过期的缓存广告
     */
    public boolean hasCachedAd(String adType) {
        // A null or empty type has no pool.
        if (TextUtils.isEmpty(adType)) {
            return false;
        }

        boolean adSlotAvailable = false;

        CopyOnWriteArrayList<CachedAd> ids = cacheMap.get(adType);
        if (AppContext.isEmpty(ids)) {
            return false;
        }

        // Expired ads are only looked at, not removed, and one valid ad anywhere in the pool is
        // enough for true.
        for (CachedAd i : ids) {
            if (i.isValid()) {
                adSlotAvailable = true;
                break;
            }
        }

        return adSlotAvailable;
    }

    /**
     * 该函数会进行拉取广告，第一个拉取到的广告直接返回，其余的进入缓存池
     *
     * @param cacheNeeded true=加载结束后需要补充该类型的缓存
     * @return 返回拉取到的可用广告
     */
    @Nullable
    public final CachedAd loadAd(final AdFilter filter, final Context context, final String adType, final boolean cacheNeeded) {
        // A null context returns before any request is made.
        if (context == null) {
            LogUtil.e(TAG_AD_CACHE, "shit load() ad but NPE Context");
            return null;
        }

        // Groups are sorted for this foreground load, unlike in preloadCache.
        final List<List<AdItem>> groups = getAdList(adType, true);

        //第一个加载到的广告赋值给 retRef 并发出信号，后续加载到的广告加入缓存池。
        LogUtil.d(TAG_AD_CACHE, "开始请求前台广告");
        // The latch of count 1 is released by the first loaded ad or by a failure. latch.await
        // below blocks the caller until then.
        final CountDownLatch latch = new CountDownLatch(1);
        final CachedAd[] retRef = new CachedAd[1];

        boolean isJunkFilterEnabled = AdConfig.SingletonHolder.instance.isJunkUser();
        boolean isJunkUser = DataVersionManager.isJunkUser();
        LogUtil.d(TAG_AD_CACHE, "开启垃圾用户过滤:" + isJunkFilterEnabled + "  是否是垃圾用户:" + isJunkUser);


        CacheAdLoader.Builder builder = new CacheAdLoader.Builder();
        builder.groups = groups;
        builder.context = context;
        builder.adType = adType;
        builder.front = true;
        // Junk filtering applies only when the config enables it and the user is judged junk.
        builder.junkUser = isJunkFilterEnabled && isJunkUser;
        builder.listener = new CacheAdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(CachedAd cachedAd) {
                        // Once the latch is open, further ads are pooled under the requested
                        // adType and reported as successes instead of being returned.
                        if (latch.getCount() <= 0) {
                            AdCacheManager.addToCache(AdCacheManager.this, cachedAd, adType);

                            LogUtil.d(TAG_AD_CACHE, "缓存一个广告 id:" + cachedAd.getId() + " sdk:" + cachedAd.sdk + " adType:" + cachedAd.adType + " cpm:" + cachedAd.cpm);
                            CrashHandler.InstanceHolder.instance.state.report("hierarchy", String.format(Locale.getDefault(), "%s_%s_%d_suc", cachedAd.adType, SdkNameUtils.getName(cachedAd.sdk), cachedAd.cpm));
                        } else {
                            retRef[0] = cachedAd;
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Releasing the latch with retRef[0] still null leads to a null result
                        // below.
                        latch.countDown();
                        LogUtil.d(TAG_AD_CACHE, "allTaskFailed");
                    }

                    @Override
                    public void onFinished() {
                        CopyOnWriteArrayList<CachedAd> adList = cacheMap.get(adType);
                        LogUtil.d(TAG_AD_CACHE, "loadAd taskEnd() needCache=" + cacheNeeded + "  cacheList=" + (adList == null ? "null" : adList.size()) + "");
                        // cacheNeeded is true only on obtainAd's cache-miss path. The bypass path
                        // passes false.
                        if (cacheNeeded) {
                            refillIfEmpty(filter, adType);
                        }
                    }
                };
        builder.build().load();


        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait returns null. Ads that arrive later still go to the pool through
            // the listener.
            return null;
        }

        try {
            CachedAd ad = retRef[0];
            // A first ad that the filter rejects is neither returned nor pooled.
            if (filter != null && !filter.accepts(ad.cpm)) {
                return null;
            }

            ad.fromCache = false;
            return ad;
        } catch (Exception e) {
            //全部加载失败时 retRef[0] 为空
            return null;
        }
    }

    /**
     * 该函数仅仅拉取广告到缓存池中，不考虑最后返回结果
     *
     * @param filter 外部拦截器，只加载满足拦截器的广告配置
     * @param adType 广告类型
     */
    public void preloadCache(AdFilter filter, final String adType) {
        // Unsorted, since order matters less for a background fill.
        List<List<AdItem>> groups = getAdList(adType, false);

        // Both the outer and inner lists are copied. getAdList copies only the outer list, so
        // pruning the inner lists in place could alter lists held by AdConfig.
        if (filter != null) {
            ArrayList<List<AdItem>> ret = new ArrayList<>();
            for (List<AdItem> g : groups) {
                ret.add(new ArrayList<>(g));
            }

            Iterator<List<AdItem>> grops = ret.iterator();
            while (grops.hasNext()) {
                List<AdItem> group = grops.next();
                Iterator<AdItem> rivers = group.iterator();
                // Example: groups [[10, 50], [5]] with a filter accepting cpm >= 20 become [[50]].
                // The second group is dropped once it is empty.
                while (rivers.hasNext()) {
                    if (!filter.accepts(rivers.next().cpm)) {
                        rivers.remove();
                    }
                }
                if (group.isEmpty()) {
                    grops.remove();
                }
            }

            groups = ret;
        }

        boolean isJunkFilterEnabled = AdConfig.SingletonHolder.instance.isJunkUser();
        boolean isJunkUser = DataVersionManager.isJunkUser();
        LogUtil.d(TAG_AD_CACHE, "开始缓存");
        LogUtil.d(TAG_AD_CACHE, "xxxx 开启垃圾用户过滤:" + isJunkFilterEnabled + "  是否是垃圾用户:" + isJunkUser);
        CacheAdLoader.Builder builder = new CacheAdLoader.Builder();
        builder.groups = groups;
        // Uses the app-wide context, so callers such as refillIfEmpty need not supply one.
        builder.context = AppContext.context;
        builder.adType = adType;
        builder.front = false;
        // Whether zero-cpm ads may be cached comes from the config.
        builder.allowZeroCpm = AdConfig.SingletonHolder.instance.needCacheZeroCpm;
        builder.junkUser = isJunkFilterEnabled && isJunkUser;
        builder.listener = new CacheAdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(CachedAd ad) {
                        // Every loaded ad goes to the pool of the requested type.
                        AdCacheManager.addToCache(AdCacheManager.this, ad, adType);

                        LogUtil.d(TAG_AD_CACHE, "缓存一个广告 id:" + ad.getId() + " sdk:" + ad.sdk + " adType:" + ad.adType + " cpm:" + ad.cpm);
                        CrashHandler.InstanceHolder.instance.state.report("hierarchy", String.format(Locale.getDefault(), "%s_%s_%d_suc", ad.adType, SdkNameUtils.getName(ad.sdk), ad.cpm));
                    }

                    // Finish and failure are ignored because nothing waits on this load.
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                };
        builder.build().load();
    }

    /**
     * Creates the type's pool on its first ad. Ads are filed under the requested adType, not under
     * the ad's own adType field.
     */
    public static void addToCache(AdCacheManager cacheManager, CachedAd cachedAd, String adType) {
        CopyOnWriteArrayList<CachedAd> list = cacheManager.cacheMap.get(adType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            list.add(cachedAd);
            cacheManager.cacheMap.put(adType, list);
        } else {
            list.add(cachedAd);
        }
    }

    /** Drops the pool of the ad type. */
    public void removeCache(String adType) {
        // The null check matters because ConcurrentHashMap rejects null keys.
        if (adType != null) {
            cacheMap.remove(adType);
        }
    }

    /**
     * Takes the first pooled ad of any slot type in the config, with no filter, and refills that
     * type's pool if the take emptied it. Returns null for a null or invalid config, or when every
     * pool misses.
     */
    @Nullable
    public CachedAd obtainFromAnyType(AdConfig3 unGrayVersionAdConfig) {
        if (unGrayVersionAdConfig == null) {
            return null;
        }

        if (!unGrayVersionAdConfig.isValid()) {
            return null;
        }

        // The set removes duplicate types. Its iteration order is unspecified, so the order in
        // which types are tried need not follow slot order.
        HashSet<String> set = new HashSet<>();

        List<AdSlot> slots = unGrayVersionAdConfig.getSlots();
        for (AdSlot slot : slots) {
            set.add(slot.getType());
        }

        for (String type : set) {
            CachedAd cachedAd = pollCachedAd(null, type);
            if (cachedAd != null) {
                refillIfEmpty(null, type);
                return cachedAd;
            }
        }

        return null;
    }

    /**
     * 按展示次数与用户类型选出该广告类型的广告配置，都没有时使用默认配置
     *
     * @param adType 广告类型
     * @param sort   是否对配置进行排序
     */
    public final List<List<AdItem>> getAdList(String adType, boolean sort) {
        AdConfig config = AdConfig.SingletonHolder.instance;
        List<List<AdItem>> list;
        // A config that is not yet initialised yields no groups, so the default list below is
        // used.
        if (!config.inited) {
            list = Collections.emptyList();
        } else {
            int shownCount = config.getShowCount(adType);
            LogUtil.d("ad_log", adType + "： 已经显示了" + shownCount + "次");
            int goldenShowLimit = config.goldTime;
            List<List<AdItem>> newUserList = null;
            List<List<AdItem>> adList;
            // Golden tier. Example: with goldTime 3, show counts 0 to 2 use goldAdTypeMap, and
            // from 3 on this tier is skipped.
            if (shownCount < goldenShowLimit) {
                adList = config.goldAdTypeMap.get(adType);
                // Sorting uses the frontConfig rule for this tier, or AdSorter.sort when no sorter
                // is configured.
                if (sort) {
                    AdSorter sorter = config.frontConfig;
                    if (!AppContext.isEmpty(adList)) {
                        if (sorter == null) {
                            adList = AdSorter.sort(adList);
                        } else {
                            adList = sorter.sort(sorter.goldenRule, adType, adList);
                        }
                    }
                }
            } else {
                adList = null;
            }
            // Reached when the golden tier is skipped or has no groups for this type.
            if (AppContext.isEmpty(adList)) {
                long firstLaunchTime = CrashHandler.InstanceHolder.instance.state.getFirstLaunchTime();
                // 首次启动后 newUserHours 小时内视为新用户
                if (Math.abs(System.currentTimeMillis() - firstLaunchTime) <= config.newUserTime * 60 * 60 * 1000L) {
                    LogUtil.d("ad_log", "是新用户");
                    newUserList = config.newUserAdTypeMap.get(adType);
                    if (sort) {
                        AdSorter sorter = config.frontConfig;
                        if (!AppContext.isEmpty(newUserList)) {
                            if (sorter == null) {
                                newUserList = AdSorter.sort(newUserList);
                            } else {
                                newUserList = sorter.sort(sorter.newUserRule, adType, newUserList);
                            }
                        }
                    }
                }
                // Old-user groups are also used for a new user whose type has no new-user groups.
                if (AppContext.isEmpty(newUserList)) {
                    LogUtil.d("ad_log", "使用老用户id：" + adType);
                    adList = config.adTypeMap.get(adType);
                    if (sort) {
                        AdSorter sorter = config.frontConfig;
                        if (!AppContext.isEmpty(adList)) {
                            adList = sorter == null ? AdSorter.sort(adList) : sorter.sort(sorter.oldUserRule, adType, adList);
                        }
                    }
                } else {
                    LogUtil.d("ad_log", "使用新用户id： " + adType);
                    adList = newUserList;
                }
            } else {
                LogUtil.d("ad_log", "使用黄金广告id： " + adType);
            }
            // Only the outer list is copied, so the inner group lists are still shared with the
            // config maps.
            if (AppContext.isEmpty(adList)) {
                list = new ArrayList<>();
            } else {
                list = new ArrayList<>(adList);
            }
        }
        // The result is never empty. Without config groups, it holds one group copied from the
        // stored default list, or one empty group when there is none.
        if (AppContext.isEmpty(list)) {
            ArrayList<List<AdItem>> fallback = new ArrayList<>();
            list = fallback;
            List<AdItem> defaults = CrashHandler.InstanceHolder.instance.state.getDefaultAdList(adType);
            fallback.add(defaults == null ? new ArrayList<AdItem>() : new ArrayList<AdItem>(defaults));
        }
        return list;
    }


    /**
     * 接口类:只有返回{@link #accepts true}的广告才会被选择
     */
    public interface AdFilter {
        /**
         * Called with the cpm of a pooled head, of the first loaded ad, or of each config item in
         * preloadCache.
         */
        boolean accepts(int cpm);
    }

    /**
     * 单例
     */
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first accessed, and class initialisation makes that happen
         * only once.
         */
        public static final AdCacheManager instance = new AdCacheManager();
    }

}

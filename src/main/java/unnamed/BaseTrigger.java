/*
 * Runs one configurable ad-popup trigger. The constructor reads limits from JSON and restores
 * today's remaining show count from preferences, and scheduleTrigger queues runTriggerLogic on one
 * scheduler thread shared by all triggers. Each run checks the pre-conditions and looks for a
 * usable pop, banner or post ad, first in the static fields and then in the ad cache. If none is
 * found it starts loads and blocks on a CountDownLatch until load callbacks count it down. If an
 * ad is then held and the show conditions pass, the subclass's showAd takes over, and
 * decrementLeftTimes spends one show, unregistering triggers once none remain.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public abstract class BaseTrigger {
    /**
     * A single thread serves every trigger, so runs execute one at a time, and a run blocked in
     * loadLatch.await() delays any other queued trigger run.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public AdState adState;
    /**
     * Holds today's remaining shows only for triggers whose usesGlobalTimes returns false;
     * otherwise the count lives in GlobalTriggerConfig.
     */
    public int leftTimes;
    public long intervalMillis;
    public boolean hasBanner;
    public boolean hasPost;
    public boolean needShowBanner;
    public boolean needShowPost;
    /**
     * The default of 1 stands only when the constructor gets a null config; otherwise banner_count
     * replaces it.
     */
    public int bannerCount = 1;
    public boolean registered;
    public boolean unregistering;
    public Future<?> pendingTask;
    public AdBridgeLoader bannerLoader, postLoader, popLoader;
    public boolean postLoading = false;
    public File lockFile;
    public FileChannel lockChannel;
    public InputStream lockStream;
    public FileLock fileLock;
    /**
     * Copy-on-write lists let checkConditions iterate while other threads add conditions, without
     * ConcurrentModificationException.
     */
    public List<AdCondition<?>> preConditions = new CopyOnWriteArrayList<>();
    public List<AdCondition<?>> showConditions = new CopyOnWriteArrayList<>();
    /**
     * These three ad holders are static, so an ad one trigger loads or caches is seen and may be
     * consumed by every other trigger.
     */
    public static AdItemListener cachedPopAd;
    public static AdItemListener cachedBannerAd;
    public static AdItemListener cachedPostAd;
    /**
     * Created fresh by a run that must wait for loads and nulled after pre-conditions pass; the
     * post-load callbacks count down whichever latch is current when they fire.
     */
    public CountDownLatch loadLatch;

    public BaseTrigger(@Nullable JSONObject config) {
        if (config != null) {
            // The per-trigger count and its saved value are read only when this trigger keeps its
            // own count.
            if (!usesGlobalTimes()) {
                leftTimes = config.optInt("max_pop_times", 0);
                // stored as leftTimes * 1000 + day of year
                int localShowTimes = PrefsStore.getInt(getTriggerName(), 0, "sp_mm_ad_times");
                // Worked example: a stored 3045 gives day 45 and (3045 - 45) / 1000 = 3 shows
                // left. On any other day, or when nothing is stored (0), max_pop_times stands, so
                // the count resets daily.
                int calendarDay = localShowTimes % 1000;
                if (localShowTimes != 0 && calendarDay == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                    int showTimes = (localShowTimes - calendarDay) / 1000;
                    leftTimes = showTimes;
                }
                LogUtil.log("general_ad", "BaseTrigger constructor(config) " + getTriggerName() + " leftTimes:" + leftTimes);
            }
            // interval_time is in seconds; 30 becomes 30000 ms.
            intervalMillis = config.optLong("interval_time", 0) * 1000L;
            hasBanner = config.optBoolean("has_banner", false);
            hasPost = config.optBoolean("has_post", false);
            bannerCount = config.optInt("banner_count", 1);

            // The missing ad kinds are reported once per construction, not per run.
            if (!hasBanner) {
                AdReporter.reportEvent(getTriggerName(), "no_banner");
            }
            if (!hasPost) {
                AdReporter.reportEvent(getTriggerName(), "no_post");
            }

            // parseConfig runs after the base fields are set, so a subclass can read or override
            // them.
            parseConfig(config);
        }
        // These hooks run even with a null config and are called from the base constructor, before
        // the subclass's own field initializers have run.
        onInitFields();
        onInitListeners();
    }

    public abstract void onInitListeners();

    public abstract void onInitFields();

    public int getLeftTimes() {
        return usesGlobalTimes() ? GlobalTriggerConfig.getInstance().leftTimes : leftTimes;
    }

    public abstract void parseConfig(@NonNull JSONObject config);

    /**
     * Defaults to true, so triggers share GlobalTriggerConfig's count unless a subclass overrides
     * this.
     */
    public boolean usesGlobalTimes() {
        return true;
    }

    /**
     * Requires a positive remaining count, a non-negative interval, and at least one of post or
     * banner enabled in config; it does not consult the ad position configs.
     */
    public boolean canShow() {
        return (usesGlobalTimes() ? GlobalTriggerConfig.getInstance().leftTimes : leftTimes) > 0
                && intervalMillis >= 0 && (hasPost || hasBanner);
    }

    public abstract String getTriggerName();

    /**
     * A non-empty return stops register and is reported as the event name.
     */
    @Nullable
    public String getBlockReason() {
        return null;
    }

    /**
     * Each call queues another triggerTask, and queued runs execute one after another on the
     * shared thread.
     */
    public void scheduleTrigger() {
        scheduler.execute(triggerTask);
    }

    @MainThread
    public final void register() {
        // Repeated register calls do nothing. The block reason is rechecked on each attempt while
        // unregistered, and a blocked attempt leaves registered false.
        if (registered) return;
        String blockReason = getBlockReason();
        if (!TextUtils.isEmpty(blockReason)) {
            AdReporter.reportEvent(getTriggerName(), blockReason);
            return;
        }

        // onRegister runs before registered becomes true, so a register call from inside it would
        // run onRegister again.
        onRegister();
        LogUtil.log("general_ad", "register " + getTriggerName());
        AdReporter.reportEvent(getTriggerName(), "register");
        registered = true;
        unregistering = false;
    }

    public abstract void onRegister();

    public final void unregister() {
        if (!registered)
            return;
        if (unregistering) return;

        // Both flags flip before onUnregister runs, so a nested unregister from inside it returns
        // at the first check.
        unregistering = true;
        registered = false;

        onUnregister();

        LogUtil.log("general_ad", "un register " + getTriggerName());
        AdReporter.reportEvent(getTriggerName(), "unregister");
    }

    public abstract void onUnregister();

    /**
     * Held as a field so the same Runnable instance is handed to the scheduler on every
     * scheduleTrigger call.
     */
    public final Runnable triggerTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("general_ad", "onTrig： " + getTriggerName());
            runTriggerLogic();
        }
    };


    /**
     * Starts the loads matching the flags from refreshNeedShowFlags and returns whether any
     * started; runTriggerLogic waits on loadLatch only when this is true. The pop path wins: when
     * needShowBanner is true, no post ad is loaded here.
     */
    public boolean tryLoadAds() {
        if (needShowBanner) {
            LogUtil.log("general_ad", "start load pop ad");
            if (popLoader == null) {
                String pos = getPos();
                Application app = AppContext.application;
                String source = AdReporter.getReportKey(getTriggerName());
                PopLoadListener listener = new PopLoadListener(BaseTrigger.this);
                // An empty position throws before the loader is built, so popLoader stays null and
                // the next call tries again.
                if (TextUtils.isEmpty(pos)) {
                    throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
                }
                Application context = app == null ? AppContext.application : app;
                AdBridgeLoader loader = new AdBridgeLoader();
                loader.callback = listener;
                loader.activity = null;
                loader.context = context;
                loader.pos = pos;
                loader.container = null;
                // autoShow false plus preload only fills the ad's callback and cache; displaying
                // is left to showAd.
                loader.autoShow = false;
                loader.useCacheOnly = false;
                loader.lifecycle = null;
                loader.expressWidth = -1.0F;
                loader.showListener = null;
                loader.source = source;
                loader.extras = null;
                loader.fullScreen = false;
                loader.clickListener = null;
                loader.nativeAd = null;
                loader.closeListener = null;
                popLoader = loader;
            }
            // preload is set on every call, including for a loader reused from an earlier run.
            popLoader.preload = true;
            onPopNothingHook();
            LogUtil.log("general_ad", "load pop 0");
            AdLoaderHelper.load(popLoader);

            // With dualAd, a second load for the fixed general_banner_ad_1 position runs alongside
            // the pop load, which is why runTriggerLogic sizes the latch at 2 in this case.
            if (GlobalTriggerConfig.getInstance().dualAd) {
                if (bannerLoader == null) {
                    Application app = AppContext.application;
                    String source = AdReporter.getReportKey(getTriggerName());
                    BannerLoadListener listener = new BannerLoadListener(BaseTrigger.this);
                    if (TextUtils.isEmpty("general_banner_ad_1")) {
                        throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
                    }
                    Application context = app == null ? AppContext.application : app;
                    AdBridgeLoader loader = new AdBridgeLoader();
                    loader.callback = listener;
                    loader.activity = null;
                    loader.context = context;
                    loader.pos = "general_banner_ad_1";
                    loader.container = null;
                    loader.autoShow = false;
                    loader.useCacheOnly = false;
                    loader.lifecycle = null;
                    loader.expressWidth = -1.0F;
                    loader.showListener = null;
                    loader.source = source;
                    loader.extras = null;
                    loader.fullScreen = false;
                    loader.clickListener = null;
                    loader.nativeAd = null;
                    loader.closeListener = null;
                    bannerLoader = loader;
                }
                bannerLoader.preload = true;
                LogUtil.log("general_ad", "load pop 1");
                AdLoaderHelper.load(bannerLoader);
            }
            return true;
        } else if (needShowPost) {
            loadPostAd(null);
            return true;
        }

        return false;
    }

    /**
     * Empty by default; called just before each pop load, so a subclass can act at that moment.
     */
    public void onPopNothingHook() {
    }

    public static void onPopNothing(BaseTrigger instance) {
    }

    /**
     * Builds the post loader once, then starts a load unless one is already in flight or a valid
     * post ad is cached. The activity argument takes effect only on the call that builds the
     * loader.
     */
    public void loadPostAd(Activity activity) {
        if (postLoader == null) {
            Application app = AppContext.application;
            String source = AdReporter.getReportKey(getTriggerName());
            AdLoadCallback<AdItemListener> callback = new AdLoadCallback<AdItemListener>() {
                @Override
                public void onSuccess(AdItemListener adItemListener) {
                    postLoading = false;
                    cachedPostAd = adItemListener;
                    LogUtil.log("general_ad", getTriggerName() + " 后置广告加载成功");
                    // Both callbacks clear postLoading and read loadLatch when they fire, not when
                    // the load began, so they count down the latch of the run that is current at
                    // that moment.
                    CountDownLatch latch = BaseTrigger.this.loadLatch;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

                @Override
                public void onFail(int statusCode, String errMsg) {
                    setPostLoading(BaseTrigger.this, false);
                    LogUtil.log("general_ad", "后置广告加载失败");
                    CountDownLatch latch = BaseTrigger.this.loadLatch;
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            };
            if (TextUtils.isEmpty("general_post_ad")) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }
            Application context = app == null ? AppContext.application : app;
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.callback = callback;
            loader.activity = activity;
            loader.context = context;
            loader.pos = "general_post_ad";
            loader.container = null;
            loader.autoShow = false;
            loader.useCacheOnly = false;
            loader.lifecycle = null;
            loader.expressWidth = -1.0F;
            loader.showListener = null;
            loader.source = source;
            loader.extras = null;
            loader.fullScreen = false;
            loader.clickListener = null;
            loader.nativeAd = null;
            loader.closeListener = null;
            postLoader = loader;
        }
        // When a load is already running, its own callback will later clear the flag and count
        // down the current latch.
        if (postLoading) {
            return;
        }
        if (cachedPostAd != null && cachedPostAd.isAvailable()) {
            return;
        }

        // Set before starting, so further calls return at the check above until a callback clears
        // it.
        postLoading = true;
        postLoader.preload = true;
        AdLoaderHelper.load(postLoader);
    }

    /**
     * Returns true when blocked, meaning a condition failed. It stops at the first failing
     * condition, reports its action, and sends a local broadcast with that action. An empty list
     * returns false.
     */
    public boolean checkConditions(@NonNull List<AdCondition<?>> conditions, boolean isPop) {
        for (int i = 0; i < conditions.size(); i++) {
            AdCondition<?> cond = conditions.get(i);
            if (!cond.isPassed()) {
                reportEvent(getTriggerName(), cond.getAction(), isPop);
                LocalBroadcastManager.getInstance(AppContext.application).sendBroadcast(new Intent(cond.getAction()));
                return true;
            }
        }
        return false;
    }

    public void reportEvent(String triggerName, String action, boolean isPop) {
        AdReporter.report(triggerName, action, isPop, false);
    }

    public void runTriggerLogic() {
        // pop_ready is reported on every run, before any condition is checked.
        reportPopReady();

        // Flags must be refreshed first, because the cache lookups and tryLoadAds below read them.
        this.refreshNeedShowFlags();
        String triggerName = getTriggerName();
        LogUtil.log("general_ad", "trigLogic: " + triggerName);
        if (checkConditions(preConditions, true)) {
            return;
        }
        LogUtil.log("general_ad", triggerName + " : 弹出条件全部通过");
        // Callbacks that arrive between here and the new latch find null and skip counting down.
        loadLatch = null;

        boolean hasValidAds = false;

        if (needShowBanner) {
            // With dualAd, a valid pop ad or a valid banner ad already held is enough; without
            // dualAd, only the pop ad counts.
            if (GlobalTriggerConfig.getInstance().dualAd && ((cachedPopAd != null && cachedPopAd.isAvailable()) || (cachedBannerAd != null && cachedBannerAd.isAvailable()))) {
                LogUtil.log("general_ad", getTriggerName() + " find exist valid pop ad");
                hasValidAds = true;
            } else if (cachedPopAd != null && cachedPopAd.isAvailable()) {
                LogUtil.log("general_ad", getTriggerName() + " find exist valid pop ad");
                hasValidAds = true;
            } else {
                // Stale holders are dropped before the fresh lookups below, so an unavailable ad
                // never reaches the show step.
                cachedPopAd = null;
                cachedBannerAd = null;

                if (GlobalTriggerConfig.getInstance().dualAd) {
                    cachedPopAd = AdCacheManager.Holder.INSTANCE.get(AdConfigCenter.Holder.INSTANCE.getConfig(getPos()));
                    cachedBannerAd = AdCacheManager.Holder.INSTANCE.get(AdConfigCenter.Holder.INSTANCE.getConfig("general_banner_ad_1"));

                    if (cachedPopAd != null || cachedBannerAd != null) {
                        LogUtil.log("general_ad", getTriggerName() + " find valid pop ad from cache");
                        hasValidAds = true;
                    }
                }

                // Reached when dualAd is off or its lookups found nothing; the pop position is
                // tried alone, then the post ad.
                if (!hasValidAds) {
                    cachedPopAd = AdCacheManager.Holder.INSTANCE.get(AdConfigCenter.Holder.INSTANCE.getConfig(getPos()));
                    if (cachedPopAd != null) {
                        LogUtil.log("general_ad", getTriggerName() + " find valid pop ad from cache");
                        hasValidAds = true;
                    } else {
                        hasValidAds = tryPostFromCache();
                    }
                }
            }
        } else {
            hasValidAds = tryPostFromCache();
        }

        if (!hasValidAds) {
            // one count per loader that reports back
            int latchNum = 1;
            // For example, a needed pop with dualAd on waits for 2 loads, pop and banner; a pop
            // without dualAd, or a post load, waits for 1.
            if (needShowBanner && GlobalTriggerConfig.getInstance().dualAd) {
                latchNum = 2;
            }
            loadLatch = new CountDownLatch(latchNum);
            LogUtil.log("general_ad", "latch count " + latchNum);

            boolean loading = tryLoadAds();
            if (loading) {
                try {
                    LogUtil.log("general_ad", "没有广告缓存，等待加载");
                    // The wait has no timeout and ends only when every expected count arrives; an
                    // interrupt ends the run without showing.
                    loadLatch.await();
                } catch (InterruptedException ignored) {
                    return;
                }
            } else {
                LogUtil.log("general_ad", "前后置广告都不需要加载，放弃本次机会");
            }
        }
        // After loading, any non-null holder proceeds to the show conditions without an
        // isAvailable check.
        if (cachedPopAd != null || cachedBannerAd != null || BaseTrigger.cachedPostAd != null) {
            if (checkConditions(showConditions, false)) {
                return;
            }
            LogUtil.log("general_ad", triggerName + " : 展示条件全部通过");
            showAd();
        } else {
            LogUtil.log("general_ad", "前后置广告都没有，放弃本次机会");
        }
    }

    /**
     * Hands out the pop ad at most once by clearing the shared field, so another trigger cannot
     * show the same ad again.
     */
    public static AdItemListener takeCachedPopAd() {
        AdItemListener ret = cachedPopAd;
        cachedPopAd = null;
        return ret;
    }

    public void reportPopReady() {
        Analytics.getInstance().uploadEvent(AdReporter.getReportKey(getTriggerName()), "pop_ready");
    }

    /**
     * Example: with dualAd on and hasBanner true, a disabled pop position plus an enabled
     * general_banner_ad_1 still gives needShowBanner true. The first assignment only stands when
     * dualAd is off.
     */
    public void refreshNeedShowFlags() {
        AdConfigEntry posConfig = AdConfigCenter.Holder.INSTANCE.getConfig(getPos());
        needShowBanner = hasBanner && (posConfig != null && posConfig.isEnabled());

        if (GlobalTriggerConfig.getInstance().dualAd) {
            AdConfigEntry configEntry2 = AdConfigCenter.Holder.INSTANCE.getConfig("general_banner_ad_1");
            needShowBanner = hasBanner && ((posConfig != null && posConfig.isEnabled()) || (configEntry2 != null && configEntry2.isEnabled()));
            LogUtil.log("general_ad", "should load two ad 0:" + (posConfig != null && posConfig.isEnabled())
                    + " 1:" + (configEntry2 != null && configEntry2.isEnabled()) + " needShowBanner:" + needShowBanner);
        }

        AdConfigEntry configEntry = AdConfigCenter.Holder.INSTANCE.getConfig("general_post_ad");
        needShowPost = hasPost && configEntry != null && configEntry.isEnabled();
        LogUtil.log("general_ad", getTriggerName() + " needShowBanner:" + needShowBanner + ",needShowPost:" + needShowPost);
    }

    /**
     * Returns false without touching the cache when no post ad is needed; otherwise it keeps a
     * valid held ad, or else fetches one from the cache manager.
     */
    public boolean tryPostFromCache() {
        if (needShowPost) {
            if (cachedPostAd != null && cachedPostAd.isAvailable()) {
                LogUtil.log("general_ad", getTriggerName() + " find exist valid post ad");
                return true;
            }
            cachedPostAd = null;
            AdConfigEntry postAdConfig = AdConfigCenter.Holder.INSTANCE.getConfig("general_post_ad");
            cachedPostAd = AdCacheManager.Holder.INSTANCE.get(postAdConfig);
            if (cachedPostAd != null) {
                LogUtil.log("general_ad", getTriggerName() + " find valid post ad from cache");
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses may override this pop position; it must be non-empty, or tryLoadAds throws.
     */
    public String getPos() {
        return "general_banner_ad";
    }

    /**
     * Spends one show and saves the count as leftTimes * 1000 + day of year; example: 3 left on
     * day 45 becomes 2 and stores 2045, which the constructor reads back the same day.
     */
    public void decrementLeftTimes() {
        if (usesGlobalTimes()) {
            GlobalTriggerConfig instance = GlobalTriggerConfig.getInstance();
            instance.leftTimes--;
            LogUtil.log("general_ad", "all left times -1: " + instance.leftTimes);
            int saveValue = instance.leftTimes * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            PrefsStore.putInt("outer_show_window_all_times", saveValue, "sp_mm_ad_times");

            // When the shared count runs out, every registered trigger that uses the global count
            // is unregistered, not only this one.
            if (instance.leftTimes <= 0) {
                for (BaseTrigger trigger : instance.triggers.values()) {
                    if (trigger.usesGlobalTimes()) {
                        trigger.unregister();
                    }
                }
            }
        } else {
            leftTimes--;
            // Per-trigger counts are stored under the trigger name, while the shared count above
            // uses a fixed key.
            PrefsStore.putInt(getTriggerName(), leftTimes * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "sp_mm_ad_times");
            if (leftTimes <= 0) {
                unregister();
            }
        }
    }

    public void sendBroadcast2() {
        LocalBroadcastManager.getInstance(AppContext.application).sendBroadcast(BroadcastIntentFactory.create(getTriggerName(), true));
    }

    public void onAdLoaded(AdItemListener listener) {

    }

    public abstract void showAd();

    /**
     * Returns the value it stored so callers can use it inline.
     */
    public static boolean setPostLoading(BaseTrigger instance, boolean load) {
        instance.postLoading = load;
        return load;
    }

    /**
     * Cancels the pending task with interruption, clears state, then closes the lock resources.
     * adState and lockFile are nulled before the close attempts, so they end up null even if
     * closing throws.
     */
    public static void release(BaseTrigger instance) {
        if (instance.pendingTask != null) {
            instance.pendingTask.cancel(true);
            instance.pendingTask = null;
        }
        LogUtil.log("general_ad", "releaseLock");
        instance.adState = null;
        instance.lockFile = null;
        try {
            if (instance.lockChannel != null) {
                instance.lockChannel.close();
            }
            if (instance.fileLock != null) {
                instance.fileLock.release();
            }
            if (instance.lockStream != null) {
                instance.lockStream.close();
            }
            instance.lockStream = null;
            instance.lockChannel = null;
            instance.fileLock = null;
        } catch (IOException e) {
        }
    }
}

/*
 * Keeps the process-wide ad settings in one singleton, built from several JSON config parts.
 * buildTasks decides which parts need loading and returns one BaseConfigTask per part. Each task's
 * onConfigLoaded saves remote data to the "ad_configs_file" prefs, stamping a time where the part
 * has a staleness key, then parses the data into the singleton's maps and fields. A non-null JSON
 * returned by the SDK initializer's state replaces the loaded data before parsing. The getters and
 * loadAdAdvance act as unconfigured while inited is false; show counts are cached in memory and
 * backed by the same prefs file.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so the one instance is SingletonHolder.instance, created when the
 * holder class is first used; the static nested tasks write their parsed results into that
 * instance.
 */
public class AdConfig {
    public static class SingletonHolder {
        public static final AdConfig instance = new AdConfig();
    }

    /**
     * Volatile so a value set on one thread is seen by readers on others; while it is false,
     * getSplashEffectiveTime and getCommonEffectiveTime return 0, getAdConfig returns null and
     * loadAdAdvance refuses to run.
     */
    public volatile boolean inited;
    public long splashEffectiveTime;
    public long commonEffectiveTime;
    /**
     * Maps ad type to its groups, each group a list of AdItem; parseAdTypeConfig fills it from
     * adTypeConfig, and the gold and new-user maps below have the same shape.
     */
    public final HashMap<String, List<List<AdItem>>> adTypeMap = new HashMap<>();
    public final HashMap<String, List<List<AdItem>>> goldAdTypeMap = new HashMap<>();
    public final HashMap<String, List<List<AdItem>>> newUserAdTypeMap = new HashMap<>();
    /**
     * Per-position entries: the host's getAdConfigs form the base, and keys from adPosConfig
     * overwrite them (see parseAdPosConfig).
     */
    public final HashMap<String, AdConfigEntry> adConfigMap = new HashMap<>();
    public AdSorter frontConfig;
    public long reqTimeoutFront = 1000;
    public long reqTimeoutBg = 2000;
    /**
     * isJunkUser treats only values strictly between 0 and 1 as set, so this default reads as not
     * a junk user.
     */
    public double junkUserThreshold = -1; // -1 表示未配置
    public boolean needCacheZeroCpm = true;
    public int junkUserReqLastGroupCount = 3;
    /**
     * Taken from extras.gold_time of a remote gold config (default 1); increaseShowCount stops
     * persisting a show count once it passes this value.
     */
    public int goldTime = 1;
    /**
     * Taken from extras.new_user_time of a remote new-user config, defaulting to 24.
     */
    public int newUserTime = 24;
    /**
     * Holds the host's getAdConfigs result; parseAdPosConfig asks again on each call while this is
     * still null.
     */
    public Map<String, AdConfigEntry> configs;
    public int startPageDisplayInterval = 10;
    public AppIdConfigListener appIdListener;

    public boolean replaceAdEnable = true;

    private AdConfig() {
    }

    /**
     * 获取启动页广告失效时间
     */
    public long getSplashEffectiveTime() {
        return inited ? splashEffectiveTime : 0;
    }

    /**
     * 获得对应广告类型的配置
     */
    public @Nullable
    AdConfigEntry getAdConfig(String adKey) {
        // 在初始化完成前不返回配置
        return inited ? adConfigMap.get(adKey) : null;
    }

    /**
     * Pref holding how many more advance-preload runs loadAdAdvance may make; written by
     * saveCacheAdTimes and by parseAdExtraConfig.
     */
    private static final String KEY_CACHE_AD_TIMES = "sharepref_key_cache_ad_times";

    // 保存预缓存广告的次数
    public static void saveCacheAdTimes(int times) {
        PrefsStore.putInt(KEY_CACHE_AD_TIMES, times, "ad_configs_file");
    }

    /**
     * Sets the four stored update timestamps to 0. The gold and new-user parts are not covered,
     * because buildTasks checks their stored JSON instead of a timestamp.
     */
    public static void clearLastUpdateTimes() {
        PrefsStore.putLong("last_update_time_adExtraConfig", 0L, "ad_configs_file");
        PrefsStore.putLong("last_update_time_adPosConfig", 0L, "ad_configs_file");
        PrefsStore.putLong("last_update_time_adTypeConfig", 0L, "ad_configs_file");
        PrefsStore.putLong("last_update_time_frontAdTypeConfig", 0L, "ad_configs_file");
    }

    /**
     * 通过sp和时间控制，需要的时候才予更新配置
     */
    public final List<BaseConfigTask> buildTasks(boolean remote, boolean coreUpdate) {
        // coreUpdate forces every part to be created; otherwise each part is added only when stale
        // or missing. The list order is AppIdConfigTask (only when remote), gold, new user, extra,
        // position, type, front. Example: with remote and coreUpdate both false, every stamp
        // within the same day and both gold and new-user JSON stored, the list comes back empty.
        List<BaseConfigTask> tasks = new ArrayList<>();

        AdExtraTask adExtraTask = null;
        // 核心配置，直接去请求
        if (coreUpdate) {
            adExtraTask = new AdExtraTask();
        } else {
            // 非核心配置，判断上次更新时间和当前时间差，大于0才需要更新
            long lastUpdateTime = PrefsStore.getLong("last_update_time_adExtraConfig", 0L, "ad_configs_file");
            // Clears the preload budget before the extra config reloads; parseAdExtraConfig may
            // set it again from req_ad_time_when_splash_show.
            if (AppContext.daysSince(lastUpdateTime) > 0) {
                saveCacheAdTimes(0);
                adExtraTask = new AdExtraTask();
            }
        }
        AdPosTask adPosTask = null;
        if (coreUpdate) {
            adPosTask = new AdPosTask();
        } else {
            // 非核心配置，判断上次更新时间和当前时间差，大于0才需要更新
            long lastUpdateTime = PrefsStore.getLong("last_update_time_adPosConfig", 0L, "ad_configs_file");
            if (AppContext.daysSince(lastUpdateTime) > 0) {
                adPosTask = new AdPosTask();
            }
        }

        AdTypeTask adTypeTask = null;
        if (coreUpdate) {
            adTypeTask = new AdTypeTask();
        } else {
            // 非核心配置，判断上次更新时间和当前时间差，大于0才需要更新
            long lastUpdateTime = PrefsStore.getLong("last_update_time_adTypeConfig", 0L, "ad_configs_file");
            if (AppContext.daysSince(lastUpdateTime) > 0) {
                adTypeTask = new AdTypeTask();
            }
        }

        GoldAdTypeTask goldTask = null;
        if (coreUpdate) {
            goldTask = new GoldAdTypeTask();
        } else {
            // 非核心配置，本地没有配置时才更新
            String json = PrefsStore.getString(GoldAdTypeTask.KEY_GOLD_CONFIG, "", "ad_configs_file");
            if (TextUtils.isEmpty(json)) {
                goldTask = new GoldAdTypeTask();
            }
        }

        NewUserAdTypeTask noviceTask = null;
        if (coreUpdate) {
            noviceTask = new NewUserAdTypeTask();
        } else {
            // 非核心配置，本地没有配置时才更新
            String json = PrefsStore.getString(NewUserAdTypeTask.KEY_NOVICE_CONFIG, "", "ad_configs_file");
            if (TextUtils.isEmpty(json)) {
                noviceTask = new NewUserAdTypeTask();
            }
        }

        FrontAdConfigTask frontAdConfigTask = null;
        if (coreUpdate) {
            frontAdConfigTask = new FrontAdConfigTask();
        } else {
            // 非核心配置，判断上次更新时间和当前时间差，大于0才需要更新
            long lastUpdateTime = PrefsStore.getLong("last_update_time_frontAdTypeConfig", 0L, "ad_configs_file");
            if (AppContext.daysSince(lastUpdateTime) > 0) {
                frontAdConfigTask = new FrontAdConfigTask();
            }
        }

        // AppIdConfigTask is an inner class, so it is created against this instance and reads this
        // instance's appIdListener.
        if (remote) {
            tasks.add(new AppIdConfigTask());
        }
        if (goldTask != null) {
            tasks.add(goldTask);
        }
        if (noviceTask != null) {
            tasks.add(noviceTask);
        }
        if (adExtraTask != null) {
            tasks.add(adExtraTask);
        }
        if (adPosTask != null) {
            tasks.add(adPosTask);
        }
        if (adTypeTask != null) {
            tasks.add(adTypeTask);
        }
        if (frontAdConfigTask != null) {
            tasks.add(frontAdConfigTask);
        }
        return tasks;
    }

    /** The config parts that are due for a refresh from the server (see buildTasks). */
    public static List<JsonConfigProvider> getConfigs() {
        // The ArrayList copy compiles only because each BaseConfigTask is a JsonConfigProvider.
        return new ArrayList<JsonConfigProvider>(SingletonHolder.instance.buildTasks(true, false));
    }

    public interface AppIdConfigListener {
        void onConfig(@Nullable AppIdConfig config);
    }

    /**
     * Persists nothing; it only hands the data to appIdListener, wrapped in AppIdConfig, or passes
     * null when data is null, and does nothing without a listener.
     */
    public class AppIdConfigTask extends BaseConfigTask {
        @Override
        public String getConfigName() {
            return "appIdConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "appIdConfig: " + isRemote + ", " + data);
            if (appIdListener != null) {
                appIdListener.onConfig(data == null ? null : new AppIdConfig(data));
            }
            return true;
        }
    }

    /**
     * 广告配置任务
     */
    public static class AdExtraTask extends BaseConfigTask {
        @Override
        public String getConfigName() {
            return "adExtraConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "adExtraConfig: " + isRemote + ", " + data);
            // Only remote, non-null data is saved and stamped, so a load with isRemote false
            // leaves the part stale for the next buildTasks.
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString("sharepref_key_adExtraConfig", data.toString(), "ad_configs_file");
                // 按时间戳保存最后更新时间
                PrefsStore.putLong("last_update_time_adExtraConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            // Parsing runs even for null data, because the host override checked in
            // parseAdExtraConfig can still supply values.
            SingletonHolder.instance.parseAdExtraConfig(data);
            return true;
        }
    }

    // 解析广告辅助配置
    public final void parseAdExtraConfig(JSONObject data) {
        // A non-null host extra config replaces data entirely, so remote values that were just
        // saved are then not applied.
        JSONObject adExtraConfig = AdSdkInitializer.SingletonHolder.instance.state.getAdExtraConfig();
        if (adExtraConfig != null) {
            data = adExtraConfig;
        }
        if (data == null) {
            return;
        }
        // A missing key yields the same default as the field initializer, except the two effective
        // times, which fall to 0. needCacheZeroCpm is true only when the value is exactly 1
        // (absent counts as 1): for example, 2 gives false.
        splashEffectiveTime = data.optLong("splash_effective_time", 0);
        commonEffectiveTime = data.optLong("common_effective_time", 0);
        data.optLong("splash_max_wait_time", 0);
        replaceAdEnable = data.optBoolean("replace_ad_enable", true);
        reqTimeoutFront = data.optLong("front_ad_req_time_out_time", 1000);
        reqTimeoutBg = data.optLong("bg_ad_req_time_out_time", 2000);
        junkUserThreshold = data.optDouble("junk_user_threshold", -1);
        needCacheZeroCpm = data.optInt("need_cache_zero_cpm_ad", 1) == 1;
        junkUserReqLastGroupCount = data.optInt("junk_user_req_last_group_count", 3);
        startPageDisplayInterval = data.optInt("start_page_display_interval", 10);
        long lastSaveCacheAdConfigTime = PrefsStore.getLong("sharepref_key_last_save_cache_ad_config_time", 0L, "ad_configs_file");
        // The preload budget is rewritten and stamped only when the last write is at least a day
        // old by daysSince, so an extra config reloaded on the same day leaves the remaining count
        // alone.
        if (AppContext.daysSince(lastSaveCacheAdConfigTime) > 0) {
            // 保存开屏显示时预缓存广告的次数
            int reqCacheAdTimesWhenShow = data.optInt("req_ad_time_when_splash_show", 0);
            saveCacheAdTimes(reqCacheAdTimesWhenShow);
            PrefsStore.putLong("sharepref_key_last_save_cache_ad_config_time", System.currentTimeMillis(), "ad_configs_file");
        }
    }

    /**
     * 广告位配置任务
     */
    public static class AdPosTask extends BaseConfigTask {
        @Override
        public String getConfigName() {
            return "adPosConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            // Like the extra task, only remote, non-null data is stored and stamped; a null or
            // local load still goes to parseAdPosConfig.
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString("sharepref_key_adPosConfig", data.toString(), "ad_configs_file");
                // 按时间戳保存最后更新时间
                PrefsStore.putLong("last_update_time_adPosConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            SingletonHolder.instance.parseAdPosConfig(data);
            return true;
        }
    }

    // 解析广告位配置
    public void parseAdPosConfig(JSONObject data) {
        // Clearing first drops positions removed from the config. Because the clear happens before
        // the null check, a null data with no host override leaves only the host's entries.
        adConfigMap.clear();
        if (configs == null) {
            configs = AdSdkInitializer.SingletonHolder.instance.state.getAdConfigs();
        }
        if (configs != null) {
            adConfigMap.putAll(configs);
        }
        JSONObject adConfigs = AdSdkInitializer.SingletonHolder.instance.state.getAdPosConfig();
        if (adConfigs != null) {
            data = adConfigs;
        }
        if (data == null) {
            return;
        }
        // Values that are not JSON objects are skipped; each object becomes an AdConfigEntry that
        // replaces any host entry under the same key.
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject adConfig = data.optJSONObject(key);
            LogUtil.log("ad_log", key + " : " + adConfig);
            if (adConfig != null) {
                adConfigMap.put(key, new AdConfigEntry(adConfig));
            }
        }
    }

    /**
     * 广告类型配置任务
     */
    public static class AdTypeTask extends BaseConfigTask {
        @Override
        public String getConfigName() {
            return "adTypeConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "adTypeConfig: " + isRemote + ", " + data);
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString("sharepref_key_adTypeConfig", data.toString(), "ad_configs_file");
                // 按时间戳保存最后更新时间
                PrefsStore.putLong("last_update_time_adTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            // A non-null host type config takes precedence over the loaded data, whether or not
            // that data came from the server.
            JSONObject adTypeConfig = AdSdkInitializer.SingletonHolder.instance.state.getAdTypeConfig();
            SingletonHolder.instance.parseAdTypeConfig(adTypeConfig != null ? adTypeConfig : data, SingletonHolder.instance.adTypeMap);
            return true;
        }
    }

    /**
     * 金币广告类型
     */
    public static class GoldAdTypeTask extends BaseConfigTask {
        public static final String KEY_GOLD_CONFIG = "sharepref_key_goldAdTypeConfig";
        public static final String KEY_GOLD_TIME = "sharepref_key_gold_time";

        @Override
        public String getConfigName() {
            return "goldAdTypeConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "goldAdTypeConfig: " + isRemote + ", " + data);
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString(KEY_GOLD_CONFIG, data.toString(), "ad_configs_file");
                // getJSONObject throws when extras is missing or not an object; the exception is
                // caught, goldTime and its pref keep their old values, and parsing below still
                // runs.
                try {
                    JSONObject extrasObj = data.getJSONObject("extras");
                    int goldTime = extrasObj.optInt("gold_time", 1);
                    SingletonHolder.instance.goldTime = goldTime;
                    PrefsStore.putInt(KEY_GOLD_TIME, goldTime, "ad_configs_file");
                } catch (JSONException e) {
                }
            }
            JSONObject adTypeConfig = AdSdkInitializer.SingletonHolder.instance.state.getGoldAdTypeConfig();
            if (adTypeConfig != null) {
                data = adTypeConfig;
            }
            // The "extras" key is skipped by parseAdTypeConfig, so it never becomes an ad type in
            // goldAdTypeMap.
            SingletonHolder.instance.parseAdTypeConfig(data, SingletonHolder.instance.goldAdTypeMap);
            return true;
        }
    }

    /**
     * 新手广告
     */
    public static class NewUserAdTypeTask extends BaseConfigTask {
        public static final String KEY_NOVICE_CONFIG = "sharepref_key_newUserAdTypeConfig";
        public static final String KEY_NOVICE_TIME = "sharepref_key_new_user_time";

        @Override
        public String getConfigName() {
            return "newUserAdTypeConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "newUserAdTypeConfig: " + isRemote + ", " + data);
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString(KEY_NOVICE_CONFIG, data.toString(), "ad_configs_file");
                try {
                    // As in the gold task, a missing extras object throws and is caught, leaving
                    // newUserTime and its pref unchanged.
                    JSONObject extrasObj = data.getJSONObject("extras");
                    int newUserTime = extrasObj.optInt("new_user_time", 24);
                    SingletonHolder.instance.newUserTime = newUserTime;
                    PrefsStore.putInt(KEY_NOVICE_TIME, newUserTime, "ad_configs_file");
                } catch (JSONException e) {
                }
            }
            JSONObject adTypeConfig = AdSdkInitializer.SingletonHolder.instance.state.getNewUserAdTypeConfig();
            if (adTypeConfig != null) {
                data = adTypeConfig;
            }
            SingletonHolder.instance.parseAdTypeConfig(data, SingletonHolder.instance.newUserAdTypeMap);
            return true;
        }
    }

    /**
     * 前台广告配置
     */
    public static class FrontAdConfigTask extends BaseConfigTask {
        @Override
        public String getConfigName() {
            return "frontAdTypeConfig";
        }

        @Override
        public boolean onConfigLoaded(boolean isRemote, JSONObject data) {
            LogUtil.log("ad_log", "frontAdTypeConfig: " + isRemote + ", " + data);
            if (isRemote && data != null) {
                // 保存到sp，key为广告配置名称
                PrefsStore.putString("sharepref_key_frontAdTypeConfig", data.toString(), "ad_configs_file");
                // 按时间戳保存最后更新时间
                PrefsStore.putLong("last_update_time_frontAdTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            // frontConfig is rebuilt from data on every load, even when data is null; this part
            // has no host override.
            SingletonHolder.instance.frontConfig = new AdSorter(data);
            return true;
        }
    }

    /**
     * 解析广告类型集合
     */
    public final void parseAdTypeConfig(JSONObject data, Map<String, List<List<AdItem>>> typeMap) {
        // 第一级key：广告类型
        // 第二级JSONArray：该类型下的多个分组
        // 第三级JSONArray：每个分组下的多个广告配置
        typeMap.clear();
        // The target map is cleared before the null check, so null data leaves it empty.
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String adType = keys.next();
            if ("extras".equals(adType)) {
                continue;
            }
            // Example: {"splash":[[{a},{b}],[],"x"],"extras":{}} gives splash one group of two
            // items. The empty group is dropped and the non-array "x" is skipped. A type whose
            // groups are all dropped is still stored, with an empty list.
            JSONArray adGroupArray = data.optJSONArray(adType);
            if (adGroupArray == null) {
                continue;
            }
            List<List<AdItem>> remoteAdConfigGroup = new ArrayList<>();
            int groupSize = adGroupArray.length();
            for (int i = 0; i < groupSize; i++) {
                List<AdItem> remoteAdGroup = new ArrayList<>();
                JSONArray adIndexArray = adGroupArray.optJSONArray(i);
                if (adIndexArray == null) {
                    continue;
                }
                int adIndexSize = adIndexArray.length();
                for (int j = 0; j < adIndexSize; j++) {
                    // Every element becomes an AdItem, and optJSONObject passes null for elements
                    // that are not objects.
                    AdItem remoteIndexConfig = new AdItem(adIndexArray.optJSONObject(j));
                    remoteAdGroup.add(remoteIndexConfig);
                }
                if (remoteAdGroup.size() > 0) {
                    // 只保留非空的分组
                    remoteAdConfigGroup.add(remoteAdGroup);
                }
            }
            typeMap.put(adType, remoteAdConfigGroup);
        }
    }

    /**
     * 判断是不是垃圾用户
     */
    public boolean isJunkUser() {
        // Example: the default -1 gives false, 0.5 gives true, and 1 gives false.
        return junkUserThreshold > 0 && junkUserThreshold < 1;
    }

    /**
     * 广告显示次数
     */
    public final Map<String, Integer> showCountMap = new ConcurrentHashMap<>();

    /**
     * The first call for a key loads the count from the pref "load_time_"+key (default 0) into
     * showCountMap; later calls read only memory.
     */
    public final int getShowCount(String keyType) {
        Integer count = showCountMap.get(keyType);
        if (count == null) {
            count = PrefsStore.getInt("load_time_" + keyType, 0, "ad_configs_file");
            showCountMap.put(keyType, count);
        }
        return count;
    }

    /**
     * The in-memory count always grows, but the pref is written only while the count is at most
     * goldTime. Example with goldTime 1: stored 0 becomes 1 and is saved; the next call gives 2 in
     * memory only, so after a restart the count reloads as 1.
     */
    public void increaseShowCount(String keyType) {
        Integer count = getShowCount(keyType);
        count++;
        showCountMap.put(keyType, count);
        if (count <= goldTime) {
            LogUtil.log("ad_log", "更新广告显示次数： " + keyType + " ：" + count);
            PrefsStore.putInt("load_time_" + keyType, count, "ad_configs_file");
        }
    }

    /**
     * 提前缓存广告
     */
    public synchronized boolean loadAdAdvance() {

        // Synchronized so two callers cannot both spend the same unit of budget. The checks run in
        // order: source enabled, config inited, budget above 0.
        LogUtil.log("ad_cache", "loadAdAdvance() try");
        if (!AdSdkInitializer.SingletonHolder.instance.state.isEnabled()) {
            LogUtil.log("ad_cache", "loadAdAdvance() fail privacy");
            return false;
        }
        // 配置没初始化好，不加载缓存广告
        if (!inited) {
            LogUtil.log("ad_cache", "loadAdAdvance() fail un init");
            return false;
        }

        int times = PrefsStore.getInt(KEY_CACHE_AD_TIMES, 0, "ad_configs_file");
        if (times <= 0) {
            LogUtil.log("ad_cache", "loadAdAdvance() fail un times:" + times);
            return false;
        }

        // The budget is spent before the loop, so a run counts even if every type is skipped, and
        // the method then returns true however many preloads started.
        saveCacheAdTimes(times - 1);
        LogUtil.log("ad_cache", "loadAdAdvance() times = " + times + ", mAdTypeMap size:" + adTypeMap.size());

        // Each configured type is preloaded unless AdCacheManager already holds an ad for it.
        // "splash" requires a non-zero splashEffectiveTime; every other type requires a non-zero
        // commonEffectiveTime.
        for (String adType : adTypeMap.keySet()) {
            if (AdCacheManager.InstanceHolder.instance.hasCachedAd(adType)) {
                LogUtil.log("ad_cache", "loadAdAdvance()  fail 已经有缓存 " + adType);
            } else if (TextUtils.equals("splash", adType)) {
                long time = splashEffectiveTime;
                if (time != 0L) {
                    LogUtil.log("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
                    AdCacheManager.InstanceHolder.instance.preloadCache(null, adType);
                } else {
                    LogUtil.log("ad_cache", "loadAdAdvance()  fail cache splash mSplashEffectiveTime:" + splashEffectiveTime);
                }
            } else {
                long m = commonEffectiveTime;
                if (m != 0L) {
                    LogUtil.log("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
                    AdCacheManager.InstanceHolder.instance.preloadCache(null, adType);
                } else {
                    LogUtil.log("ad_cache", "loadAdAdvance()  fail cache splash mCommonEffectiveTime:" + commonEffectiveTime);
                }
            }
        }
        LogUtil.log("ad_cache", "loadAdAdvance() all ad try cache finish");
        return true;
    }

    /**
     * Returns 0 before init regardless of the parsed value, matching getSplashEffectiveTime.
     */
    public long getCommonEffectiveTime() {
        return inited ? commonEffectiveTime : 0;
    }
}

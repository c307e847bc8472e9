package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrobex.business.ad.AdsConfig;
import com.talrobex.function.mm.trigger.ScreenStatusReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding ad lists per position key, parsed from JSON. positionIds maps each known
 * position key to the number used in missing-position events.
 */
public class AdConfigManager2 {
    // key=ad_key
    public Map<String, List<AdsConfig>> adsByPosition;
    // key=ad_key value=ad_keyId
    public Map<String, Integer> positionIds = new HashMap<>();

    /**
     * Seeds the known position ids, then restores the last saved config with isLocal set to true,
     * so no missing-position event is reported on startup. If the saved JSON is malformed, only
     * the stack trace is printed and adsByPosition stays null.
     */
    private AdConfigManager2() {
        positionIds.put("general_banner_ad", 1);
        positionIds.put("general_pos_ad", 2);
        positionIds.put("notification_clean_result_banner", 3);
        positionIds.put("game_list_feed_banner", 4);
        positionIds.put("apk_clean_result_banner", 5);
        positionIds.put("repeat_file_result_banner", 6);
        positionIds.put("game_ingame_banner_gdt", 7);
        positionIds.put("game_reward_video", 8);
        positionIds.put("fast_trash_clean_result_banner", 9);
        positionIds.put("wx_clean_scan_banner", 10);
        positionIds.put("cooling_result_banner", 11);
        positionIds.put("cooling_chaping", 12);
        positionIds.put("game_interaction", 13);
        positionIds.put("notification_clean_chaping", 14);
        positionIds.put("deep_clean_result_banner", 15);
        positionIds.put("repeat_file_chaping", 16);
        positionIds.put("phone_boost_chaping", 17);
        positionIds.put("trash_clean_result_banner", 18);
        positionIds.put("game_interaction_video", 19);
        positionIds.put("phone_boost_scan_banner", 20);
        positionIds.put("wx_clean_chaping", 21);
        positionIds.put("tools_box_banner", 22);
        positionIds.put("cooling_scan_banner", 23);
        positionIds.put("fast_trash_clean_chaping", 24);
        positionIds.put("wx_clean_result_banner", 25);
        positionIds.put("game_open_interaction", 26);
        positionIds.put("notification_clean_scan_banner", 27);
        positionIds.put("trash_clean_scan_banner", 28);
        positionIds.put("task_reward_video", 29);
        positionIds.put("check_in_reward_video", 30);
        positionIds.put("check_in_banner", 31);
        positionIds.put("phone_boost_result_banner", 32);
        positionIds.put("task_popup_banner", 33);
        positionIds.put("game_back_banner", 34);
        positionIds.put("trash_clean_chaping", 35);
        positionIds.put("lock_screen_banner", 36);
        positionIds.put("game_list_interaction", 37);
        positionIds.put("game_reward_video_gdt", 38);

        String local = SpHelper.getString("local_ldsadsconfig", "");
        if (!TextUtils.isEmpty(local)) {
            try {
                parseConfig(new JSONObject(local), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces adsByPosition as a whole. Keys whose value is missing, not an array or an empty
     * array get no entry, so getters treat them as having no ads.
     */
    public final void parseConfig(JSONObject result, boolean isLocal) {
        JSONObject json = result;
        // On the "ruirui" channel, the ad section of the remote config takes precedence over the
        // passed result whenever it is present.
        if ("ruirui".equals(AppContext2.appConfig.channel)) {
            JSONObject newJson = RemoteConfig.Holder.INSTANCE.getConfig().getAdsConfig();
            if (newJson != null) {
                json = newJson;
            }
        }
        // With no JSON at all, the previous map is kept unchanged.
        if (json == null) {
            return;
        }
        this.adsByPosition = new HashMap<>();

        Iterator<String> it = json.keys();
        boolean hasBannerAd = false;
        boolean hasPosAd = false;
        HashMap<String, Integer> tmpIds = new HashMap<>();
        // Starts from every known id. Each key found in the response is removed, so what remains
        // are positions the server did not send. This is done only for non-local parses.
        if (positionIds != null && !isLocal) {
            tmpIds.putAll(positionIds);
        }
        while (it.hasNext()) {
            String adKey = it.next().trim();
            if (!isLocal) {
                if ("general_banner_ad".equals(adKey)) {
                    hasBannerAd = true;
                } else if ("general_pos_ad".equals(adKey)) {
                    hasPosAd = true;
                }
                tmpIds.remove(adKey);
            }
            JSONArray adsJson = json.optJSONArray(adKey);
            Logger.debug("ad_log", adKey + ": " + adsJson);
            if (adsJson != null && adsJson.length() > 0) {
                List<AdsConfig> ads = new ArrayList<>();
                for (int i = 0; i < adsJson.length(); i++) {
                    ads.add(new AdsConfig(adsJson.optJSONObject(i)));
                }
                adsByPosition.put(adKey, ads);
            }
        }

        // Reported only when a general key is missing and some ids are left. For example, leftover
        // ids 12 and 3 sort numerically to "ad_pb_3_12".
        if (!isLocal && (!hasBannerAd || !hasPosAd) && tmpIds.size() > 0) {
            Object[] idArrays = tmpIds.values().toArray();
            Arrays.sort(idArrays);
            String idsString = String.format("ad_pb_%s", TextUtils.join("_", idArrays));
            StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", idsString);
        }
    }

    /**
     * Holder idiom: the instance is created once, on first access to ConfigHolder, and JVM class
     * initialisation guarantees that.
     */
    public static class ConfigHolder {
        public static final AdConfigManager2 INSTANCE = new AdConfigManager2();
    }

    /**
     * Returns a new list, so callers can modify it without touching the stored one. Returns null,
     * not an empty list, when there is no data.
     */
    @Nullable
    public List<AdsConfig> getAdsCopy(String key) {
        if (adsByPosition == null) {
            return null;
        }
        List<AdsConfig> list = adsByPosition.get(key);
        if (AppContext2.isCollectionEmpty(list)) {
            return null;
        }
        return new ArrayList<>(list);
    }

    public List<AdsConfig> getAds(String key) {
        return getFilteredAds(key, null);
    }

    /**
     * Skips null entries and entries that fail isValid, then applies the predicate if one is
     * given. The no-data paths return the immutable Collections.emptyList(), so callers must not
     * add to the result.
     */
    public List<AdsConfig> getFilteredAds(String key, ActionFunction<AdsConfig, Boolean> predicate) {
        if (adsByPosition == null || adsByPosition.size() == 0 || TextUtils.isEmpty(key)) {
            Logger.infoValues("ad_log", new Object[]{"getAds nodata"});
            return Collections.emptyList();
        }
        List<AdsConfig> ads = adsByPosition.get(key);
        if (ads == null || ads.size() == 0) {
            return Collections.emptyList();
        }
        ArrayList<AdsConfig> result = new ArrayList<>();
        for (AdsConfig ad : ads) {
            if (ad == null || !ad.isValid()) {
                continue;
            }
            if (predicate != null) {
                if (predicate.apply(ad)) {
                    result.add(ad);
                }
            } else {
                result.add(ad);
            }
        }
        // With two or more ads, they are sorted by AdsConfigComparator. The entry picked by
        // MinIndexUtils from the ifOpinion values then moves to the front, and the rest keep their
        // sorted order. The range check ignores an index such as -1.
        if (result.size() >= 2) {
            Collections.sort(result, new AdsConfigComparator());
            // 将选出的广告移到首位
            int[] ifOpinions = new int[result.size()];
            for (int i = 0; i < result.size(); i++) {
                ifOpinions[i] = result.get(i).ifOpinion;
            }
            int position = MinIndexUtils.selectIndex(ifOpinions);
            if (position >= 0 && position < result.size()) {
                result.add(0, result.remove(position));
            }
        }
        return result;
    }

    /**
     * Posted to the main thread with a 100 ms delay. The work runs only if the lock screen is
     * enabled, a general config exists, and work has not already started.
     */
    public static void scheduleStartWork() {
        Runnable startWork = new Runnable() {
            @Override
            public void run() {
                boolean lockScreenOn = RemoteConfig.Holder.INSTANCE.getConfig().isLockScreenOn();
                if (!lockScreenOn) {
                    return;
                }
                LockScreenManager lock = LockScreenManager.getInstance();
                JSONObject config;
                if ("ruirui".equals(AppContext2.appConfig.channel)) {
                    config = RemoteConfig.Holder.INSTANCE.getConfig().getGeneralAdConfig();
                    if (config == null) {
                        config = AppContext2.getConditionConfigs();
                    }
                } else {
                    config = AppContext2.getConditionConfigs();
                }
                if (config == null || lock.started) {
                    return;
                }
                // started is set before triggers are added, so a second posted run returns early.
                lock.started = true;
                Logger.debugValues("general_ad", new Object[]{"startWork"});
                lock.effectiveTime = config.optLong("effective_time", 0L);
                lock.showAppName = config.optBoolean("lock_screen_show_app_name", false);
                lock.popAdShowAppName = config.optBoolean("pop_ad_show_app_name", false);
                config.optInt("move_to_front", 0);
                JSONObject extras = config.optJSONObject("extras");
                lock.extras = new GeneralAdExtras(extras);
                Iterator<String> keys = config.keys();
                List<String> autoPauseTriggers = null;
                while (keys.hasNext()) {
                    String key = keys.next();
                    // 由远程配置自行处理的 key 跳过
                    if (RemoteConfig.Holder.INSTANCE.getConfig().interceptGeneralAdKey(key, config.optJSONObject(key))) {
                        continue;
                    }
                    switch (key) {
                        case "extras":
                        case "effective_time":
                        case "lock_screen_show_app_name":
                        case "pop_ad_show_app_name":
                        case "move_to_front":
                        case "result_back_ad":
                        case "splash_ad":
                            continue;
                        case "auto_pause_triggers": {
                            JSONArray triggersJson = config.optJSONArray("auto_pause_triggers");
                            if (triggersJson != null) {
                                int length = triggersJson.length();
                                ArrayList<String> triggerKeys = new ArrayList<>(length);
                                for (int i = 0; i < length; i++) {
                                    triggerKeys.add(triggersJson.optString(i));
                                }
                                autoPauseTriggers = triggerKeys;
                            }
                            continue;
                        }
                        default:
                            lock.addTrigger(key, config.optJSONObject(key));
                            continue;
                    }
                }
                // post_trigger_key is added after all other triggers, and only when at least one
                // trigger exists.
                if (!lock.adControllers.isEmpty()) {
                    lock.addTrigger("post_trigger_key", null);
                }
                // Auto-pause is reset and registered for screen events only when a non-empty
                // trigger list was given.
                if (autoPauseTriggers != null && !autoPauseTriggers.isEmpty()) {
                    ScreenAdTrigger pause = lock.autoPauseTrigger;
                    Logger.warn("general_ad", "warning enable auto pause triggers");
                    pause.triggerNames.addAll(autoPauseTriggers);
                    pause.screenOff = false;
                    pause.unlocked = false;
                    ScreenStatusReceiver.addListener(pause);
                }
                ScenesWindowManager window = ScenesWindowManager.getInstance();
                // The flag ensures the lifecycle callbacks are registered only once per process.
                if (!window.enabled) {
                    window.enabled = true;
                    Logger.debugValues("scenes_window_manager",
                            new Object[]{"\u60ac\u6d6e\u7a97\u7ec4\u4ef6\u521d\u59cb\u5316"});
                    AppContext2.application.registerActivityLifecycleCallbacks(window);
                }
            }
        };
        MainThread2.handler.postDelayed(startWork, 100L);
    }

    /**
     * Pulls ad count limits at most about once a day. The static loading flag blocks a new pull
     * while one is in flight.
     */
    public static class AdCountLimitConfig extends ConfigHandler {
        public static boolean loading;

        public static JsonConfigProvider createIfAllowed() {
            if (loading) {
                return null;
            }
            long lastReqTime = SpHelper.getLong("last_pull_ldsadsconfig_time_ad_limit_count", 0L);
            long daysInterval = AppContext2.getDaysSinceMillis(lastReqTime);
            if (daysInterval < 1) {
                return null;
            }
            return new AdCountLimitConfig();
        }

        @Override
        public JSONObject buildParams() {
            // loading is cleared in onConfigResult, whatever the outcome.
            loading = true;
            StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", "ad_count_limit_try_load");
            return new JSONObject();
        }

        @Override
        public boolean onResponse(boolean isSuccess, @Nullable JSONObject result) {
            loading = false;
            Logger.debug("ad_log", "adCountLimitConfig, " + isSuccess + ", " + result);
            if (!isSuccess) {
                StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", "ad_count_limit_config_load_fail");
                return true;
            }
            if (result == null) {
                StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", "ad_count_limit_config_result_null");
                return true;
            }
            LockScreenManager lock = LockScreenManager.getInstance();
            Iterator<Map.Entry<String, PopupAdController>> it = lock.adControllers.entrySet().iterator();
            boolean stopped = false;
            while (it.hasNext()) {
                it.next().getValue().unregister();
                it.remove();
                stopped = true;
            }
            lock.started = false;
            if (stopped) {
                Logger.debugValues("general_ad", new Object[]{"stopWork"});
            }
            ScreenAdTrigger pause = lock.autoPauseTrigger;
            Logger.warn("general_ad", "warning disable auto pause triggers");
            pause.triggerNames.clear();
            pause.screenOff = false;
            pause.unlocked = false;
            ScreenStatusReceiver.removeListener(pause);
            // 展示广告次数限制配置
            JSONObject splashAd = result.optJSONObject("splash_ad");
            if (splashAd != null) {
                // Stored as given. A value of zero or below also records an ad_not_valid event.
                int maxSplashAdCount = splashAd.optInt("max_pop_times", 0);
                SpHelper.putInt("max_splash_ad_count_key", maxSplashAdCount, "sp_mm_ad_times");
                if (maxSplashAdCount <= 0) {
                    StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", String.format("ad_not_valid_%s", "splash_ad"));
                }
            }
            JSONObject resultBackAd = result.optJSONObject("result_back_ad");
            if (resultBackAd != null) {
                int maxCommonAdCount = resultBackAd.optInt("max_pop_times", 0);
                // Negative values are stored as 0.
                if (maxCommonAdCount < 0) {
                    maxCommonAdCount = 0;
                }
                SpHelper.putInt("max_common_ad_count_key", maxCommonAdCount, "sp_mm_ad_times");
                if (maxCommonAdCount <= 0) {
                    StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", String.format("ad_not_valid_%s", "result_back_ad"));
                }
            }
            // 其他插屏广告控制配置
            SpHelper.putString("key_condition_configs", result.toString(), "sp_mm_ad_times");
            // 记录配置拉取请求时间
            SpHelper.putLong("last_pull_ldsadsconfig_time_ad_limit_count", System.currentTimeMillis(), null);
            // 启动插屏广告、以及遮罩层功能
            scheduleStartWork();
            StatisticsUploader.getInstance().recordTypeEvent("pop_ad_fail", "ad_count_limit_load_suc");
            return true;
        }

        @Override
        public String getApiName() {
            return "adCountLimitConfig";
        }
    }
}

/*
 * Runs the app's startup work and upgrade bookkeeping. initApp first wires SDK callbacks and
 * GlobalConfig on the calling thread, then queues the rest on initExecutor: install and upgrade
 * analytics driven by flags in PrefsStore, a one-time ad-config load through AdLoadUtil, context
 * and network setup, and service and notification startup. resetUpdateState is the shared step for
 * an upgrade: it stores the current version and clears ad state, so one upgrade is reported and
 * reset once. hideFromRecents is separate and acts only on the remote config flag.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.util.Util;
import com.power.sjsdzj1sdlja.R;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer {
    public static int initStage = 0;
    /**
     * initApp's background block and the AdConfigRefreshTask queued from the ad-load callback both
     * run on this executor.
     */
    public static ThreadPoolExecutor initExecutor = ThreadPoolFactory.create(1, 1, "init");

    /**
     * Writes update_result false, which makes the update check in initApp track an "update" event.
     * It also stores the current versionCode as dataver, so the next launch no longer sees an
     * older saved version. The ad-limit count and notification refresh time are reset to 0L.
     */
    public static void resetUpdateState() {
        Analytics.getInstance().track("app", "alive");
        PrefsStore.put("update_result", false, "app");
        PrefsStore.put("dataver", AppContext.buildInfo.versionCode, "app");
        DataVersionManager.refresh();
        PrefsStore.put("last_pull_ldsadsconfig_time_ad_limit_count", 0L, null);
        AdConfig.clear();
        PrefsStore.put("key_last_refresh_time", 0L, "sp_foreground_notification");
    }

    /**
     * Acts only when the held config exists and exclude_from_recents equals 1. A missing config, a
     * missing key or any other value leaves the task list unchanged.
     */
    public static void hideFromRecents() {
        JSONObject sp = AppConfigHolder.instance.config;
        boolean hasConfig = false;
        if (sp != null && sp.optInt("exclude_from_recents", 0) == 1) {
            hasConfig = true;
        }

        if (hasConfig) {
            ActivityManager activityManager =
                    (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                // Only the first task returned is marked; an empty or null list is skipped.
                tasks.get(0).setExcludeFromRecents(true);
            }
        }

    }

    /**
     * Nothing here checks for a second call, so calling initApp again re-creates the helpers and
     * queues the background block again.
     */
    public static void initApp() {
        SdkUtils.errorConsumer = new DefaultSdkHandler();
        Logger.log("sdk", "clean sdk config");
        CallbackRelay.init();
        // Creates the settings singleton only if none exists, so settings created earlier are
        // kept.
        if (SdkSettings.instance == null) {
            SdkSettings.instance = new SdkSettings();
        }
        SdkSettings settings = SdkSettings.instance;
        CallbackRelay.instance.settings = settings;
        SdkDefaultCallback mixCallback = new SdkDefaultCallback();
        CallbackRelay relay = CallbackRelay.instance;
        relay.mixCallback = mixCallback;
        // ready is set only after settings and mixCallback are in place on the relay.
        relay.ready = true;

        StatisticsHelper stats = new StatisticsHelper();
        PermissionHelper permHelper = new PermissionHelper();
        StatsSdkConfig.extra = "";
        StatsSdkConfig.statisticsHelper = stats;
        GlobalConfig.permissionHelper = permHelper;
        String channel = AppContext.channelProvider.getChannel();
        MoProvider moProvider = new MoProvider();
        ToolHelper toolHelper = new ToolHelper();
        GlobalConfig.extraParam = "";
        GlobalConfig.channel = channel;
        GlobalConfig.moProvider = moProvider;
        GlobalConfig.toolHelper = toolHelper;
        CallbackRelay currentRelay = CallbackRelay.instance;
        initExecutor.execute(() -> {
            Analytics.getInstance().track("app", "main");
            // On first run "installed" is missing and reads false. Storing the current versionCode
            // here means savedVersion equals versionCode below, so a fresh install is not treated
            // as an upgrade.
            if (!PrefsStore.get("installed", false, "app")) {
                BatteryApplication.isTestMode();
                PrefsStore.put("installed", true, "app");
                PrefsStore.put("dataver", AppContext.buildInfo.versionCode, "app");
                DataVersionManager.refresh();
            }

            // set when upgrading from an old version
            boolean upgradedFromOldVersion = false;
            // This branch needs sp_key_display_guide to be stored as false in the older
            // preferences and old_update to be unset. Setting old_update in the branch keeps it
            // from running again.
            if (!PreferenceStore.getPreferences().getBoolean("sp_key_display_guide", true) &&
                    !PrefsStore.get("old_update", false)) {
                Logger.log("devlog000", new Object[]{"老版本升级上来的,逻辑1"});
                resetUpdateState();
                Analytics.getInstance().track("app", "update");
                PrefsStore.put("old_update", true, null);
                PrefsStore.put("indtalled_statis", true, "app");
                PrefsStore.put("indtalled_time", System.currentTimeMillis(), null);
                // This flag skips the version-change and update checks below, so the upgrade
                // reports "update" only once.
                upgradedFromOldVersion = true;
            } else if (!PrefsStore.get("indtalled_statis", false, "app")) {
                Logger.log("devlog000", new Object[]{"新版本 安装打点,逻辑2"});
                Analytics.getInstance().track("app", "inst");
                PrefsStore.put("indtalled_statis", true, "app");
                PrefsStore.put("indtalled_time", System.currentTimeMillis(), null);
            }

            int savedVersion = PrefsStore.get("dataver", 0, "app");
            // Example: saved 5 and build 6 calls resetUpdateState, which stores 6 and sets
            // update_result false. A saved 0, meaning never stored, is skipped.
            if (!upgradedFromOldVersion && savedVersion > 0 && savedVersion < AppContext.buildInfo.versionCode) {
                Logger.log("devlog000", new Object[]{"新版本 版本更新,逻辑3"});
                resetUpdateState();
            }

            // The default of true means a missing key never tracks. The key is false only after
            // resetUpdateState has run.
            if (!upgradedFromOldVersion && !PrefsStore.get("update_result", true, "app")) {
                Logger.log("devlog000", new Object[]{"新版本 升级打点,逻辑4"});
                Analytics.getInstance().track("app", "update");
            }

            long indtalledTime = PrefsStore.get("indtalled_time", 0L);
            // 86400000 ms is 24 hours. With no stored time the value reads 0, so the time test
            // passes. Setting the statistics flag stops the event from repeating.
            if (System.currentTimeMillis() - indtalledTime > 86400000L && !PrefsStore.get("monitored_home_key_click_event", false) &&
                    !PrefsStore.get("monitored_home_key_click_statistics", false)) {
                Logger.log("devlog_home_key", new Object[]{"冷启动,符合逻辑,打点"});
                Analytics.getInstance().track("home_ad", "unable");
                PrefsStore.put("monitored_home_key_click_statistics", true, null);
            }

            AdLoadUtil.execute(() -> {

                AdConfig config = AdConfig.holder.instance;
                AdTracker tracker = AdTrackerHolder.instance;
                // The config is parsed only when it is not yet loaded. loaded becomes true only
                // after every section below has been tried.
                if (!config.loaded) {
                    config.loaded = false;
                    config.cache = null;
                    String extraConfig = PrefsStore.get("sharepref_key_adExtraConfig", "", "ad_configs_file");
                    String posConfig = PrefsStore.get("sharepref_key_adPosConfig", "", "ad_configs_file");
                    String typeConfig = PrefsStore.get("sharepref_key_adTypeConfig", "", "ad_configs_file");
                    String goldConfig = PrefsStore.get("sharepref_key_goldAdTypeConfig", "", "ad_configs_file");
                    String newUserConfig = PrefsStore.get("sharepref_key_newUserAdTypeConfig", "", "ad_configs_file");
                    String frontConfig = PrefsStore.get("sharepref_key_frontAdTypeConfig", "", "ad_configs_file");
                    // Without stored values the defaults are 1 and 24.
                    int goldTime = PrefsStore.get("sharepref_key_gold_time", 1, "ad_configs_file");
                    int newUserTime =
                            PrefsStore.get("sharepref_key_new_user_time", 24, "ad_configs_file");
                    config.goldTime = goldTime;
                    config.newUserTime = newUserTime;

                    // If the stored text is not a JSON object, parseExtraConfig receives null
                    // instead.
                    try {
                        config.parseExtraConfig(new JSONObject(extraConfig));
                    } catch (JSONException e) {
                        config.parseExtraConfig((JSONObject) null);
                    }

                    // A parse failure here and in the sections below is ignored, and that section
                    // is left unset.
                    try {
                        JSONObject jsonObject = new JSONObject(posConfig);
                        config.parsePosConfig(jsonObject);
                    } catch (JSONException e) {

                    }

                    try {
                        // The stored string is parsed before the SDK value is checked. A stored
                        // string that fails to parse skips this section even when the SDK supplies
                        // a config, and when both exist the SDK config wins.
                        JSONObject jsonObject = new JSONObject(typeConfig);
                        JSONObject sdkConfig = AdSdkManager.AdSdkHolder.instance.state.getAdTypeConfig();
                        config.parseTypeConfig(sdkConfig != null ? sdkConfig : jsonObject,
                                config.adTypeConfig);
                    } catch (JSONException e) {

                    }

                    try {
                        JSONObject jsonObject = new JSONObject(goldConfig);
                        JSONObject sdkConfig = AdSdkManager.AdSdkHolder.instance.state.getGoldAdTypeConfig();
                        config.parseTypeConfig(sdkConfig != null ? sdkConfig : jsonObject,
                                config.goldAdTypeConfig);
                    } catch (JSONException e) {

                    }

                    try {
                        JSONObject jsonObject = new JSONObject(newUserConfig);
                        JSONObject sdkConfig = AdSdkManager.AdSdkHolder.instance.state.getNewUserAdTypeConfig();
                        config.parseTypeConfig(sdkConfig != null ? sdkConfig : jsonObject,
                                config.newUserAdTypeConfig);
                    } catch (JSONException e) {

                    }

                    try {
                        JSONObject sorter = new JSONObject(frontConfig);
                        config.frontAdConfig = new AdSorter(sorter);
                    } catch (JSONException e) {

                    }

                    // Statistics are reported only when the built list is not empty.
                    List<AdConfigItem> statCfg = config.buildConfigList(false, false);
                    if (!AppContext.isEmpty(statCfg)) {
                        AdStatistics.report("AdConfigs", tracker, true, statCfg);
                    }

                    config.loaded = true;
                }

                // The refresh task is queued whether or not the config had to be loaded.
                initExecutor.execute(new AdConfigRefreshTask());
            });
            AppContext.appContext = AppContext.context.getApplicationContext();
            AppContext.initStatistics(AppContext.context);
            AppContext.initNetwork(AppContext.context);
            AdSdk sdk = AdSdkProvider.sdk;
            AppContext.benchmarkInstalled =
                    AppContext.isPackageInstalled("com.talrobex.benchmark");
            // The flag stops later calls from sending message 1001 again.
            if (!MessageDispatcher.initialized) {
                MessageDispatcher.initialized = true;
                MessageDispatcher.instance.handler.sendEmptyMessage(1001);
            }

            PowerMonitor.init();
            LockScreenManager.instance.setEnabled(false);
            // The message box and the lock-screen privacy step run only when
            // BatteryApplication.isPrivacyAccepted returns true.
            if (BatteryApplication.isPrivacyAccepted()) {
                MessageBoxManager messageBox = new MessageBoxManager();
                MessageBoxConfig.MessageBoxConfigBuilder configBuilder = new MessageBoxConfig.MessageBoxConfigBuilder();
                configBuilder.channelId = "lds_message_box_channel";
                configBuilder.smallIconRes = R.mipmap.ic_launcher;
                configBuilder.bigIconRes = R.mipmap.ic_launcher;
                configBuilder.bigIconProvider = new MessageBoxIconProvider();
                messageBox.config = new MessageBoxConfig(configBuilder);
                messageBox.adapterConfig = AdapterConfig.forChannel(AppContext.buildInfo.channel);
                messageBox.show();
                Logger.log("sdk", "clean sdk initWhenGrantSplashPrivacy");
                CallbackRelay instance = CallbackRelay.instance;
                if (LockScreenPrivacy.isAccepted()) {
                    LockScreenPrivacy.showDialog();
                }
            }

            ServiceManager.getInstance().start();
            // The restarter runs 1500 ms later on AdLoadUtil's handler, and only when
            // Util.isNotifyServiceEnabled returns true.
            if (Util.isNotifyServiceEnabled(AppContext.context)) {
                MonitorServiceRestarter restarter = new MonitorServiceRestarter();
                AdLoadUtil.handler.postDelayed(restarter, 1500L);
            }

        });
    }
}

/*
 * Sets up process-wide state before any other component runs, then starts the ad and link SDKs
 * once the process is created. attachBaseContext installs multidex, fills the static AppContext
 * fields and registers the shared activity callbacks. It then configures LogUtil's writer,
 * formatter and listeners and hands the application to AdInitializer. onCreate registers the
 * activity tracker and calls AdInitializer.start and the JMLink init. The static helpers read
 * AppContext.appConfig, so they work only after attachBaseContext has run, and onTerminate
 * unregisters the battery receivers.
 */
package com.talrobex.battery.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.talrobex.function.battery.receiver.BatteryReceiver;
import com.qq.e.R;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.AppContext;
import unnamed.AppRuntime;
import unnamed.ActivityCallbacks;
import unnamed.AdInitializer;
import unnamed.ActivityTracker;
import unnamed.ExecutorHolder;
import unnamed.LogConfig;
import unnamed.LogFormatter;
import unnamed.LogListener;
import unnamed.LogUtil;
import unnamed.LogWriter;
import unnamed.ReceiverHolder;
import unnamed.StatistEvent;
import unnamed.StatistManager;
import unnamed.StatistSettings;
import unnamed.AppState;
import unnamed.Analytics;
import unnamed.PrefsStore;

public class BatteryApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run right after super, so classes in the secondary dex files can
        // load before the setup below uses them.
        MultiDex.install(base);
        LogUtil.Level debugLevel = LogUtil.Level.DEBUG;
        String appName = base.getString(R.string.app_name);
        LogUtil.Level errorLevel = LogUtil.Level.ERROR;
        // Statistics reported through StatistManager are logged under the statist_guide_ad tag,
        // then forwarded to Analytics as an event built from the same four values.
        StatistSettings.listener = new StatistManager.StatistListener() {
            @Override
            public void report(String context, String page, String scene, HashMap<String, Long> map) {
                StatistEvent.EventSource eventSource = null;
                if (eventSource.instance == null) {
                    throw null;
                }
                LogUtil.log("statist_guide_ad", "try statist", context, page, scene, map);
                Analytics.getInstance().report(new StatistEvent.EventBuilder(context, page, scene, map));
            }
        };
        AppContext.application = this;
        AppContext.context = this;
        // Guards against a second initialisation: if appConfig is already set, the process fails
        // fast instead of replacing a config that may already have been read.
        if (AppContext.appConfig != null) {
            throw new IllegalStateException("Global can't be init twice.");
        }
        // appName comes from the string resource read above; the other constructor values are
        // fixed in code.
        AppContext.appConfig = new AppConfig2(4, "1.2", "com.power.sjsdzj1sdlja", "huawei", appName, 0);
        AppContext.helper = new AppState();
        ActivityCallbacks callbacks = ActivityCallbacks.INSTANCE;
        if (callbacks == null) {
            throw null;
        }
        registerActivityLifecycleCallbacks(callbacks);
        LogUtil.enabled = true;
        LogUtil.tag = "battery";
        LogUtil.writer = new LogWriter.ContextWriter(this);
        // Any earlier listeners are cleared here, so afterwards the list holds only the ERROR
        // level filter added below.
        List<LogListener> listeners = LogUtil.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            LogUtil.listeners.clear();
        }
        LogUtil.formatter = new LogFormatter.DefaultFormatter();
        LogListener.LevelFilter levelFilter = new LogListener.LevelFilter(errorLevel);
        if (LogUtil.listeners == null) {
            LogUtil.listeners = new ArrayList<>();
        }
        // add the level filter only if no listener of its class is registered yet
        Iterator<LogListener> iterator = LogUtil.listeners.iterator();
        // missing ends as 1 when the scan reaches the end without a match and as 0 when a listener
        // with the same class name is found; because the list was just cleared or created, it is 1
        // here.
        int missing;
        while (true) {
            if (!iterator.hasNext()) {
                missing = 1;
                break;
            }
            LogListener listener = iterator.next();
            if (LogListener.LevelFilter.class.getName().equals(listener.getClass().getName())) {
                missing = 0;
                break;
            }
        }
        if (missing != 0) {
            LogUtil.listeners.add(levelFilter);
        }
        // Logs go to the console only, not to a file.
        LogUtil.fileEnabled = false;
        LogUtil.consoleEnabled = true;
        LogConfig.executor = ExecutorHolder.getExecutor();
        AppRuntime.sessionId = -1;
        AdInitializer.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance().lifecycleCallbacks);

        AdInitializer.start();
        // The splash routes its launch link, or asks for a replay, through JMLink.
        JMLinkAPI.getInstance().init(this);
    }


    /**
     * Sign-in is not offered in this build; the settings tab keeps its account group hidden.
     */
    public static boolean isAccountEnabled() {
        return false;
    }

    /**
     * Called by the main page once its layout is set; nothing else has to start then.
     */
    public static void onMainPageCreated() {
    }

    public static boolean isDebug() {
        return false;
    }

    /** True when this build's config switches the app's features off. */
    public static boolean isFeatureDisabled() {
        return !AppContext.appConfig.isEnabled();
    }

    public static boolean isAnyChannelEnabled() {
        // Reads AppContext.appConfig, so this must not be called before attachBaseContext has set it.
        return AppContext.appConfig.isPrimaryChannel()
                || AppContext.appConfig.isSecondaryChannel()
                || AppContext.appConfig.isTertiaryChannel();
    }

    /**
     * Privacy counts as accepted when any channel flag in the config is on. Otherwise the int
     * stored under sp_accept_lds_privacy_code in the app store must be at least 1, and a missing
     * value reads as 0, which means not accepted.
     */
    public static boolean isPrivacyAccepted() {

        if (isAnyChannelEnabled()) {
            return true;
        }

        return PrefsStore.getInt("sp_accept_lds_privacy_code", 0, "app") >= 1;
    }

    @Override
    public void onTerminate() {
        BatteryReceiver.unregister();
        // unregisterReceiver throws if that receiver was never registered; any exception is
        // swallowed so super.onTerminate still runs.
        try {
            unregisterReceiver(ReceiverHolder.receiver);
        } catch (Exception ignore) {
        }
        super.onTerminate();
    }
}

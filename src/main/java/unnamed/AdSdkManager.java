/*
 * Lazily initializes one of several ad SDKs, picked by a numeric type code, and routes banner,
 * splash and interstitial load requests to an ad source for that type. Each getter and loadAd call
 * runs initSdk first. initSdk reads the shared config field and records the type in
 * initializedSdks, so an SDK whose init completes is not initialized again by this manager. config
 * and AppContext2.application must be set before the first initSdk for types 1, 2, 4, 5, 6 or 7,
 * because those branches dereference them. Static helpers write uniform lines under the "ad_log"
 * tag, and getLogger supplies a do-nothing AdEventLogger when none is set.
 */
package unnamed;

import android.app.Application;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import com.ak.torch.shell.TorchAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavia.xm.ad.FSAD;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

public class AdSdkManager {
    /**
     * Holder idiom: the JVM builds INSTANCE only when SingletonHolder is first touched, which
     * gives one lazily created manager without explicit locking.
     */
    public static class SingletonHolder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
    }
    /**
     * Per-SDK app ids, app name, debug and notification flags, all read by initSdk; it must be
     * assigned before initSdk runs for a known type code.
     */
    public AdSdkParams config;
    /**
     * Filled from config.torchAppKey only when type 5 is initialized, which is why getAppId forces
     * that init before returning it.
     */
    public String appId;
    /**
     * Maps a type code to its initialized flag; a missing key reads as false, so an unknown code
     * runs one pass that initializes nothing and is then marked true.
     */
    public final SparseBooleanArray initializedSdks = new SparseBooleanArray();
    /**
     * Optional external logger; while it is null, getLogger returns a no-op and getAdInfo returns
     * an empty string.
     */
    public AdEventLogger logger;

    private AdSdkManager() {
    }

    /**
     * All the log helpers share one pattern, e.g. ("tt", "splash", "timeout", 3) logs "tt splash
     * load fail: timeout, errCode = 3" under the "ad_log" tag.
     */
    public static void logLoadFail(String sdkType, String logType, String msg, int code) {
        Logger.log("ad_log", sdkType + " " + logType + " load fail: " + msg + ", errCode = " + code);
    }
    public static void logLoadSuccess(String sdkType, String logType, int count) {
        Logger.log("ad_log", sdkType + " " + logType + " load success, size = " + count);
    }
    public static void logTryLoad(String sdkType, String logType, String msg) {
        Logger.log("ad_log", sdkType + " " + logType + " try load, id: " + msg);
    }
    public static void logAdError(String sdkType, String logType, String msg, int code) {
        Logger.log("ad_log", sdkType + " " + logType + " ad error: " + msg + ", errCode = " + code);
    }
    public static void logClick(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " click");
    }
    public static void logDismiss(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " dismiss");
    }
    public static void logClose(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " close");
    }
    public static void logShow(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " show");
    }
    public static void logVideoComplete(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " videoComplete");
    }
    public static void logVideoSkipped(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " videoSkipped");
    }
    public static void logRenderFail(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " render fail");
    }
    public static void logRenderSuccess(String sdkType, String logType) {
        Logger.log("ad_log", sdkType + " " + logType + " render success");
    }

    public String getAppId() {
        this.initSdk(5);
        return this.appId;
    }

    /**
     * Forces type 1 init before the manager is handed out, so callers don't fetch it from an
     * uninitialized TTAdSdk.
     */
    public TTAdManager getTtAdManager() {
        this.initSdk(1);
        return TTAdSdk.getAdManager();
    }

    public KsLoadManager getKsLoadManager() {
        this.initSdk(4);
        return KsAdSDK.getLoadManager();
    }

    /**
     * Type codes handled are 1 TTAdSdk, 2 GDTADManager, 4 KsAdSDK, 5 TorchAd, 6 JadYunSdk and 7
     * FSAD; code 3 and any other value run no init but are still recorded as done.
     */
    public void initSdk(int sdkType) {
        if (!this.initializedSdks.get(sdkType, false)) {
            Logger.log("sdk", "init sdk: " + sdkType);
            if (sdkType != 1) {
                if (sdkType != 2) {
                    if (sdkType == 4) {
                        Application application = AppContext2.application;
                        AdSdkParams params = config;
                        KsAdSDK.init(application, (new SdkConfig.Builder()).appId(params.ksAppId).appName(params.appName).showNotification(params.showNotification).debug(params.debug).build());
                    } else if (sdkType == 5) {
                        AdSdkParams params = config;
                        // appId is only ever set here, so it stays null until type 5 has been
                        // initialized.
                        appId = params.torchAppKey;
                        TorchAd.initSdk(AppContext2.application, params.torchAppKey, params.debug, params.torchOption);
                    } else if (sdkType == 6) {
                        JadYunSdk.init(AppContext2.application, (new JadYunSdkConfig.Builder()).setAppId(config.jdAppId).setEnableLog(config.debug).build());
                    } else if (sdkType == 7) {
                        FSAD.init(AppContext2.application, config.funAppId);
                    }
                } else {
                    GDTADManager.getInstance().initWith(AppContext2.application, config.gdtAppId);
                }
            } else {
                Application application = AppContext2.application;
                AdSdkParams params = config;
                TTAdSdk.init(application, (new TTAdConfig.Builder()).debug(params.debug).appId(params.ttAppId).appName(params.appName).titleBarTheme(0).allowShowNotify(params.showNotification).directDownloadNetworkType(4).build());
                // The version is logged after TTAdSdk.init, so it comes from the manager that was
                // just initialized.
                Logger.log("ad_log", (new StringBuilder()).append("init tt ").append(TTAdSdk.getAdManager().getSDKVersion()).toString());
            }

            // Reached only if the chosen init returned normally; if an SDK init throws, the type
            // stays unmarked and the next call tries it again.
            this.initializedSdks.put(sdkType, true);
        }
    }

    /**
     * Registers the empty LifecycleCallbacks with the application at most once per process, using
     * the static flag as the guard; the flag is set only after registration returns.
     */
    public void registerActivityCallbacks() {
        AdSdkParams params = this.config;
        if (!LifecycleState.registered) {
            AppContext2.application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
            LifecycleState.registered = true;
        }
    }

    /** Whether {@link #registerActivityCallbacks} has registered its callbacks in this process. */
    public static class LifecycleState {
        public static boolean registered;
    }

    /** The activity callbacks the ad SDKs are registered with; the SDK stand-ins need no activity events. */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }

    /**
     * Hook for an external event logger; both default methods pass their flag straight to
     * setLogEnabled.
     */
    public static interface AdEventLogger {
        String getVersion();

        void logEvent(String key, String value);

        void setLogEnabled(boolean enabled);

        long getTimeout();

        /** The click report of the ad views: a click switches the logger on. */
        default void setClicked(boolean clicked) {
            setLogEnabled(clicked);
        }

        default void reportClick(boolean clicked) {
            setLogEnabled(clicked);
        }
    }

    /**
     * Banner path: null params fail with code 0 before any SDK is touched; otherwise the SDK is
     * initialized, an ad source is created for the type, and an IllegalArgumentException from
     * creating or loading becomes onFail(0, message), while other exceptions reach the caller.
     */
    public void loadAd(AdRequest adLoadParams, BannerAdCallback adCallback) {
        if (adLoadParams == null) {
            if (adCallback != null) {
                adCallback.onFail( 0, "AdLoadParams is null, please check it");
            }
        } else {
            this.initSdk(adLoadParams.sdkType);

            try {
                CommonUtils.createAdSource(adLoadParams.sdkType).loadBanner(adLoadParams, adCallback);
            } catch (IllegalArgumentException e) {
                if (adCallback != null) {
                    adCallback.onFail(0, e.getMessage());
                }
            }

        }
    }
    /**
     * Splash version of the same flow: null check, initSdk, createAdSource, and
     * IllegalArgumentException mapped to onFail(0, message).
     */
    public void loadAd(AdRequest adLoadParams, AdListener2 callback) {
        if (adLoadParams == null) {
            if (callback != null) {
                callback.onFail( 0, "AdLoadParams is null, please check it");
            }
        } else {
            this.initSdk(adLoadParams.sdkType);

            try {
                CommonUtils.createAdSource(adLoadParams.sdkType).loadSplash(adLoadParams, callback);
            } catch (IllegalArgumentException e) {
                if (callback != null) {
                    callback.onFail(0, e.getMessage());
                }
            }

        }
    }
    /**
     * Interstitial version of the same flow; the callback may be null, in which case failures are
     * silently dropped.
     */
    public void loadAd(AdRequest adLoadParams, InterstitialCallback callback) {
        if (adLoadParams == null) {
            if (callback != null) {
                callback.onFail( 0, "AdLoadParams is null, please check it");
            }
        } else {
            this.initSdk(adLoadParams.sdkType);

            try {
                CommonUtils.createAdSource(adLoadParams.sdkType).loadInterstitial(adLoadParams, callback);
            } catch (IllegalArgumentException e) {
                if (callback != null) {
                    callback.onFail(0, e.getMessage());
                }
            }

        }
    }

    @NonNull
    public AdEventLogger getLogger() {
        // The no-op logger built below is not stored in the field, so each call made while logger
        // is null returns a new object.
        AdEventLogger logger = this.logger;
        if (logger == null) {
            logger = new AdEventLogger() {
                @Override
                public long getTimeout() {
                    return 0L;
                }

                @Override
                public void logEvent(String key, String value) {
                }

                @Override
                public void setLogEnabled(boolean enabled) {
                }

                @Override
                public String getVersion() {
                    return "";
                }
            };
        }

        return logger;
    }

    /**
     * Reports the logger's version string, or "" when no logger is set.
     */
    public String getAdInfo() {
        AdEventLogger logger = this.logger;
        return logger == null ? "" : logger.getVersion();
    }
}

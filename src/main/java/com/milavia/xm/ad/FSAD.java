/*
 * Brings up the ad stack once per process and holds ad loads in a queue until it is ready. init
 * reads the last saved server config from SharedPreferences, applies it at once if it parses, then
 * asks the server for a fresh one and saves its sec string for the next launch. Applying a config
 * sets global request fields, starts a thread for base and ad config setup, then initializes each
 * allowed third-party ad network. The thread posts MSG_INIT to the main-looper WorkHandler, whose
 * main-thread step marks initialization done and drains the queued AdLoadTask list. The guard
 * exits also call scheduleDelayedLoad, so queued tasks still run when initialization stops early.
 */
package com.milavia.xm.ad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavia.fix.FSDexDownloader;
import com.milavia.fix.FSDexLoader;
import com.milavia.fix.FSDexVerifier;
import com.milavia.fix.FSHotFixReporter;
import com.milavia.fix.FSUnusual;
import com.milavia.fix.utils.ConstantString;
import com.milavia.fix.utils.FSxCrashUtil;
import com.milavia.fix.utils.FileUtil;
import com.milavia.tv.oaid.FSDeviceID;
import com.milavia.tv.oaid.FSIGetter;
import com.milavia.xm.ApplicationListener;
import com.milavia.xm.FSADConfigInit;
import com.milavia.xm.FSBaseConfigInit;
import com.milavia.xm.ad.loader.AdLoadTask;
import com.milavia.xm.utils.FSLogcatUtils;
import com.obrilor.http.FSHttpException;
import com.obrilor.video.ad.ADRequestParamCreater;
import com.obrilor.video.ad.FSAd;
import com.obrilor.video.ad.FSAdCallBack;
import com.obrilor.video.ad.FSAdRequestSupplyUtil;
import com.obrilor.video.cache.FSCache;
import com.obrilor.video.config.ADReleaseConfig;
import com.obrilor.video.config.FSSDKVersion;
import com.obrilor.video.entity.FSADAdEntity;
import com.obrilor.video.entity.FSADInitEntity;
import com.obrilor.video.report.FSADReporterReport;
import com.obrilor.video.task.FSExecutor;
import com.huawei.hms.ads.HwAds;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告SDK初始化
 */
public class FSAD {

    public static final String TAG = "FSAD";
    public static final String TAG_ALT = "FSAD";
    public static final String INIT_KEY = "init";
    /**
     * Ad loads waiting for initialization; guarded by synchronizing on the list itself, appended
     * by addLoadAdTask and emptied only by loadDelayedTasks after each task has run.
     */
    public static final List<AdLoadTask> delayedLoadTasks = new LinkedList<>();

    /**
     * Set only at the end of initOnMainThread; once true, later init calls go straight to draining
     * the queue.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * True from init's start until scheduleDelayedLoad or initOnMainThread clears it, and it turns
     * away repeat init calls in between.
     */
    public static AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * True while the server init request is in flight; both server callbacks clear it.
     */
    public static AtomicBoolean initRunning = new AtomicBoolean(false);
    public static AtomicBoolean debugEnabled = new AtomicBoolean(false);
    /**
     * True only when the server's dlPop value is "1", compared ignoring case.
     */
    public static AtomicBoolean showDownloadWindow = new AtomicBoolean(false);
    /**
     * Stored by setLimitPersonalAds when it pushes the value to each allowed network.
     */
    public static AtomicBoolean limitPersonalAds = new AtomicBoolean(false);

    /**
     * Built at class load on the main looper, so its messages run on the main thread no matter
     * which thread posts them.
     */
    public static Handler workHandler = new WorkHandler();

    public static AtomicBoolean getInitRunning() {
        return initRunning;
    }

    public static AtomicBoolean getDebugEnabled() {
        return debugEnabled;
    }

    public static AtomicBoolean getShowDownloadWindow() {
        return showDownloadWindow;
    }

    /**
     * Can be called from any thread; the task runs the next time the main-thread handler drains
     * the queue.
     */
    public static void addLoadAdTask(AdLoadTask task) {
        synchronized (delayedLoadTasks) {
            delayedLoadTasks.add(task);
            FSLogcatUtils.e(TAG, String.format("add delay load task: %s", task));
        }
    }

    /**
     * Only clears initializing and drains the queue; initialized and initRunning are left as they
     * are.
     */
    public static void resetInitState() {
        scheduleDelayedLoad();
    }

    public static WeakReference getContextRef() {
        return contextRef;
    }

    public static class WorkHandler extends Handler {

        public static final int MSG_INIT = 1;
        public static final int MSG_LOAD_TASKS = 2;

        public WorkHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // MSG_INIT carries the ad codes from initOnBackgroundThread; an obj that is not a List
            // counts as no codes, which skips preloading.
            switch (msg.what) {
                case MSG_INIT:
                    List<String> adCodes = null;
                    if (msg.obj instanceof List) {
                        adCodes = (List<String>) msg.obj;
                    }
                    startMainThreadInit(adCodes);
                    break;
                case MSG_LOAD_TASKS:
                    runDelayedTasks();
                    break;
            }
        }

    }

    /**
     * Replaced on every init call, including calls that return early, because it is assigned
     * before the null-context check.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Runs each queued task in insertion order while holding the list lock, then clears the list,
     * so each enqueued task is loaded once.
     */
    public static void loadDelayedTasks() {
        synchronized (delayedLoadTasks) {
            for (AdLoadTask task : delayedLoadTasks) {
                FSLogcatUtils.e(TAG, String.format("delay load ad: %s", task));
                task.load();
            }

            delayedLoadTasks.clear();
        }
    }

    /**
     * Holders filled by savePreloadData and saveFsThirdAd and read back through their getters;
     * nothing here clears them.
     */
    public static NativeUnifiedADData preloadData;

    public static FSADAdEntity.AD fsThirdAd;

    public static FSADAdEntity.AD getFsThirdAd() {
        return fsThirdAd;
    }

    /**
     * Empty until fetchOaid's callback stores a value; an OAID error also stores empty.
     */
    public static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static NativeUnifiedADData getPreLoadData() {
        return preloadData;
    }

    /**
     * Reads the installed version name of com.huawei.hwid into a shared request field; when the
     * package is absent the field keeps its previous value. contextRef must hold a live context.
     */
    public static void getHMSCoreVersion() {
        PackageManager pm = contextRef.get().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.huawei.hwid", 0);
            ADRequestParamCreater.HMS_CORE_VERSION = pi.versionName;
            FSLogcatUtils.e(TAG, "HMSCoreVersion: " + ADRequestParamCreater.HMS_CORE_VERSION);
        } catch (PackageManager.NameNotFoundException e) {
            FSLogcatUtils.e(TAG, "HMSCoreVersion: " + null);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so the caller needs one; the check runs
     * 10 s later and returns if the context has been cleared.
     */
    public static void checkDexVersionDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                try {
                    FSDexDownloader.getInstance().checkNewVersion(context, context.getPackageName());
                } catch (FSHttpException e) {
                    e.printStackTrace();
                }
            }
        }, 10 * 1000);
    }

    /**
     * Static synchronized, so it holds the class lock that initOnBackgroundThread and
     * initOnMainThread also take, and a background thread started inside this call waits until it
     * returns. A second call while the server request is pending hits the initRunning guard and
     * only drains the queue.
     */
    public synchronized static void init(Context context, final String advertId) {
        try {
            contextRef = new WeakReference<Context>(context);
            if (initRunning.get()) {
                FSLogcatUtils.e(TAG, "load init: no need do this again");
                scheduleDelayedLoad();
                return;
            }

            if (initializing.get()) {
                FSLogcatUtils.e(TAG, "load init: no need do this again");
                scheduleDelayedLoad();
                return;
            }

            if (isInitialized()) {
                FSLogcatUtils.e(TAG, "load init: you has been initialized");
                scheduleDelayedLoad();
                return;
            }

            if (context == null) {
                FSLogcatUtils.e(TAG, "load init: failed, context is null");
                scheduleDelayedLoad();
                return;
            }

            // Both flags are raised before any work, so any later call takes the early exits
            // above.
            initializing.set(true);
            initRunning.set(true);

            final Context applicationContext = context.getApplicationContext();

            try {
                FSCache.getInstance().init(applicationContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cached config from an earlier server response; it stays empty on first launch or
            // when the read throws.
            String initContent = "";
            try {
                initContent = applicationContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString(INIT_KEY, "");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            boolean hasCachedEntity = false;
            // A config that parses is applied at once, so networks can start without waiting for
            // the server; the flag then keeps onSuccess from applying the server copy a second
            // time.
            final FSADInitEntity entity = ADRequestParamCreater.createInitEntityFromContent(initContent);
            //先用上次的
            if (entity != null) {
                hasCachedEntity = true;
                initAdNetworks(applicationContext, entity);
            }

            final boolean finalHasCachedEntity = hasCachedEntity;
            FSAd.getInstance().initServer(context.getPackageName(), advertId, new FSAdCallBack.OnLoadInit() {
                @Override
                public void onFailed(String errMsg) {
                    // Clears the in-flight flag; with no cached config applied the queue is
                    // drained now so waiting loads are not stuck, otherwise draining is left to
                    // the cached config's init path.
                    getInitRunning().set(false);
                    if (!finalHasCachedEntity) {
                        resetInitState();
                    }
                    FSLogcatUtils.e(TAG, "load init: failed, errMsg=" + errMsg);
                }

                //从服务器端拿
                @Override
                public void onSuccess(FSADInitEntity entity) {
                    // Server flags are applied even when a cached config is in use, so debug,
                    // download-prompt and log options follow the newest response.
                    getInitRunning().set(false);
                    if (entity != null) {
                        //debug状态
                        getDebugEnabled().set(entity.isDebug());
                        //是否允许弹出下载询问，1是0否
                        getShowDownloadWindow().set("1".equalsIgnoreCase(entity.getDlPop()));
                        String adOptions = entity.getIsLog();
                        if (!TextUtils.isEmpty(adOptions)) {
                            FSADReporterReport.setReportLogAdpOptions(adOptions);
                        }
                    }
                    if (entity == null) {
                        FSLogcatUtils.e(TAG, "load init: failed, entity is null");
                        if (!finalHasCachedEntity) {
                            resetInitState();
                        }
                        return;
                    }

                    // applicationContext is captured from the enclosing call and checked here
                    // before it is used.
                    if (applicationContext == null) {
                        FSLogcatUtils.e(TAG, "load init: failed, applicationContext is null");
                        if (!finalHasCachedEntity) {
                            resetInitState();
                        }
                        return;
                    }

                    // Networks are set up from the server copy only when no cached config was
                    // applied; otherwise the saved sec string is what the next launch parses.
                    if (!finalHasCachedEntity) {
                        applyInitEntity(applicationContext, entity);
                    }
                    String sec = entity.getSec();

                    // Only a non-empty sec is saved, so an empty value keeps the previous cache;
                    // apply writes asynchronously.
                    if (!TextUtils.isEmpty(sec)) {
                        try {
                            SharedPreferences preferences = applicationContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(INIT_KEY, sec);
                            editor.apply();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // These run right after the request is sent, without waiting for its callbacks.
            getHMSCoreVersion();
            fetchOaid();
            initLoaderTasks(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static AtomicBoolean _isPreInited = new AtomicBoolean(false);
    public static AtomicBoolean isLoaderInit = new AtomicBoolean(false);

    /**
     * Sets isLoaderInit before loading, so a later initLoaderTasks schedules the dex reports; it
     * has to run before init for those tasks to start.
     */
    public static void initFsLoader(@NonNull Context context) {
        isLoaderInit.set(true);
        FSxCrashUtil.initXCrash(context);
        ConstantString.init(context);
        FSDexLoader.with(context).loadDexFromLocal();
    }

    public static boolean isDebug() {
        return debugEnabled.get();
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static boolean isInitializing() {
        return initializing.get();
    }

    public static boolean isShowDownloadWindow() {
        return showDownloadWindow.get();
    }

    /**
     * Stores the OAID through setOaid, or empty on error; contextRef must already be set, as init
     * does first.
     */
    public static void fetchOaid() {
        FSDeviceID.getInstance().getOAID(FSAD.contextRef.get(), new FSIGetter() {
            @Override
            public void onOAIDGetComplete(@NonNull String s) {
                setOaid(s);
            }

            @Override
            public void onOAIDGetError(@NonNull Throwable throwable) {
                setOaid("");
            }
        });
    }

    /**
     * Clears initializing so a later init can retry, and replaces any pending drain message with
     * one new one so the queue is run once.
     */
    public static void scheduleDelayedLoad() {
        initializing.set(false);
        workHandler.removeMessages(WorkHandler.MSG_LOAD_TASKS);
        workHandler.sendEmptyMessage(WorkHandler.MSG_LOAD_TASKS);
    }

    /**
     * Posts to the calling thread's looper and uploads 15 s later.
     */
    public static void uploadUnusual() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FSUnusual.getInstance().upload();
            }
        }, 15 * 1000);
    }

    /**
     * Runs 8 s later on the calling thread's looper. A load-error marker file is reported with
     * status "1" and then deleted; when the metadata file exists, a report with the load time is
     * sent only if FSDexVerifier confirms the load, and any exception there is only printed.
     */
    public static void reportDexLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FileUtil.isDexLoadErrorExist(contextRef.get())){
                    FSHotFixReporter.getInstance().hotFixReport(contextRef.get(), "", "1", "0", "", "dex illegal");
                    FileUtil.deleteDexLoadFailedFile(contextRef.get());
                }
                if (FileUtil.isMetaDataFileExist()) {
                    try {
                        FileUtil.writeLoadSucceedTimes();
                        long cost = FSDexLoader.with(contextRef.get()).getTimeCast();
                        FileUtil.readTxtFile(ConstantString.DOWNLOAD_PATH.concat("fix_log.txt"));
                        if (FSDexVerifier.getInstance().dexLoadSucceed()) {
                            Log.e("FS.verifyDexLoad------>", "report");
                            String costString = String.valueOf(cost);
                            FSHotFixReporter.getInstance().hotFixReport(contextRef.get(), costString, "2", "1", "", "");
                        } else {
                            Log.e("FS.verifyDexLoad------>", "not report! version name not equal");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("FS.verifyDexLoad------>", "meta_data not exist!");
                }
            }
        }, 8 * 1000);
    }

    public static void saveFsThirdAd(FSADAdEntity.AD ad) {
        fsThirdAd = ad;
    }

    public static void savePreloadData(NativeUnifiedADData data) {
        preloadData = data;
    }

    /**
     * Pushes one setting to each allowed network in its own form: MobadsPermissionSettings takes
     * it directly, TTAdSdk gets personal_ads_type "0" when limiting and "1" otherwise, and KsAdSDK
     * gets the inverse as its personal-recommend switch.
     */
    public static void setLimitPersonalAds(boolean value) {
        limitPersonalAds.set(value);
        if (FSDecideAD.Isbd()) {
            MobadsPermissionSettings.setLimitPersonalAds(value);
        }
        if (FSDecideAD.Istt()) {
            try {
                TTAdConfig.Builder builder = new TTAdConfig.Builder();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", "personal_ads_type");
                jsonObject.put("value", value ? "0": "1");
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                builder.data(jsonArray.toString());
                TTAdSdk.updateAdConfig(builder.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (FSDecideAD.Isks()) {
            //快手
            KsAdSDK.setPersonalRecommend(!value);
        }
    }

    public static void runDelayedTasks() {
        loadDelayedTasks();
    }

    public static void startMainThreadInit(final List<String> list) {
        initOnMainThread(list);
    }

    public static void startBackgroundInit(final List<String> adCodes) {
        initOnBackgroundThread(adCodes);
    }

    /**
     * Runs off the main thread from configureSdk; after the config setup it removes any pending
     * MSG_INIT before posting, so only the newest ad-code list reaches the main thread.
     */
    public static void initOnBackgroundThread(List<String> adCodes) {
        synchronized (FSAD.class) {
            if (isInitialized()) {
                scheduleDelayedLoad();
                return;
            }
            if (contextRef == null) {
                scheduleDelayedLoad();
                return;
            }
            Context context = contextRef.get();
            if (context == null) {
                scheduleDelayedLoad();
                return;
            }

            FSLogcatUtils.e(TAG, "start init on background thread");
            FSBaseConfigInit.init(context);
            FSADConfigInit.init(context);
            FSLogcatUtils.e(TAG, "init on background complete");
            Message message = workHandler.obtainMessage(WorkHandler.MSG_INIT, adCodes);
            workHandler.removeMessages(message.what);
            workHandler.sendMessage(message);
            FSLogcatUtils.e(TAG, "post init on main task");
        }
    }

    /**
     * Main-thread half of initialization and the only place that sets initialized; it then drains
     * the queue and registers an ApplicationListener, casting the application context to
     * Application, with a failed cast caught as a RuntimeException.
     */
    public static void initOnMainThread(final List<String> list) {
        synchronized (FSAD.class) {
            if (isInitialized()) {
                scheduleDelayedLoad();
                return;
            }
            if (contextRef == null) {
                scheduleDelayedLoad();
                return;
            }
            Context context = contextRef.get();
            if (context == null) {
                scheduleDelayedLoad();
                return;
            }
            FSLogcatUtils.e(TAG, "start init in main thread");
            FSADConfigInit.initWebViewUA(context);

            // A null list skips preloading, which is always the case when configureSdk is reached
            // from initAdNetworks.
            if (list != null) {
                FSExecutor.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        FSAd.getInstance().syncPreloadAds(list);
                    }
                });
            }

            initializing.set(false);
            initialized.set(true);
            FSLogcatUtils.e(TAG, "init complete");
            workHandler.removeMessages(WorkHandler.MSG_LOAD_TASKS);
            workHandler.sendEmptyMessage(WorkHandler.MSG_LOAD_TASKS);
            try {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ApplicationListener());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyInitEntity(Context applicationContext, FSADInitEntity entity) {
        initAdNetworks(applicationContext, entity);
    }

    public static void initUnusual(Context context) {
        FSUnusual.init(context);
    }

    public static String setOaid(String s) {
        FSAD.oaid = s;
        return s;
    }

    /**
     * A null entity only drains the queue. Otherwise the global fields and background init start
     * before the per-network loop, which skips entries missing a name or appId and initializes a
     * network only when its FSDecideAD check allows it; unknown names are ignored.
     */
    public static void initAdNetworks(Context context, FSADInitEntity entity) {
        if (entity == null) {
            scheduleDelayedLoad();
            return;
        }
        configureSdk(context, null, entity.getAppId(), entity.getToken(), entity.getChannel(), entity.getLocal());
        List<FSADInitEntity.AdNetworkList> list = entity.getAdNetworkList();

        if (list == null || list.size() <= 0) {
            return;
        }
        for (FSADInitEntity.AdNetworkList config : list) {
            String name = config.getPromotion();
            String appId = config.getAppId();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (TextUtils.isEmpty(appId)) {
                continue;
            }
            switch (name) {
                case "tencent"://广点通
                    if (FSDecideAD.Isgdt()) {
                        GDTAdSdk.init(context, appId);
                        FSLogcatUtils.d(TAG, "GDT_SDK_Version:" + SDKStatus.getSDKVersion());
                    }
                    break;
                case "baidu"://百青藤
                    if (FSDecideAD.Isbd()) {
                        //初始化百度SDK
                        BDAdConfig bdAdConfig = new BDAdConfig.Builder().setAppsid(appId).build(context);
                        bdAdConfig.init();
                        MobadsPermissionSettings.setPermissionReadDeviceID(true);
                        MobadsPermissionSettings.setPermissionLocation(true);
                        MobadsPermissionSettings.setPermissionStorage(true);
                        MobadsPermissionSettings.setPermissionAppList(true);
                        FSLogcatUtils.d(TAG, "BD_SDK_Version:" + AdSettings.getSDKVersion());
                    }
                    break;
                case "manis"://穿山甲
                    if (FSDecideAD.Istt()) {
                        TTAdSdk.init(context,
                                new TTAdConfig.Builder()
                                        .appId(appId)
                                        .useTextureView(true)
                                        .titleBarTheme(1)
                                        .allowShowNotify(true)
                                        .debug(true)
                                        .directDownloadNetworkType(4)
                                        .supportMultiProcess(false)
                                        .asyncInit(true)
                                        .build(), new TTAdSdk.InitCallback() {
                                    @Override
                                    public void success() {
                                        FSLogcatUtils.d(TAG, "TT_SDK init success!");
                                    }

                                    @Override
                                    public void fail(int code, String msg) {
                                        FSLogcatUtils.d(TAG, "TT_SDK init fail! code:" + code + " , msg:" + msg);
                                    }
                                });
                        FSLogcatUtils.d(TAG, "TT_SDK_Version:" + TTAdSdk.getAdManager().getSDKVersion());
                    }
                    break;
                case "ksunion"://快手
                    if (FSDecideAD.Isks()) {
                        //KS_SDK初始化
                        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).showNotification(true).debug(true).build());
                        FSLogcatUtils.d(TAG, "KS_SDK_Version:" + KsAdSDKImpl.get().getSDKVersion());
                    }
                    break;
                case "hwads"://华为
                    if (FSDecideAD.Ishw()) {//HW_SDK初始化
                        HwAds.init(context);
                        FSLogcatUtils.d(TAG, "HW_SDK_Version:" + HwAds.getSDKVersion());
                    }
                    break;
            }
        }
    }

    /**
     * Only after initFsLoader has run are FSUnusual.init called and the dex report (8 s), version
     * check (10 s) and unusual upload (15 s) scheduled.
     */
    public static void initLoaderTasks(Context context) {
        if (isLoaderInit.get()) {
            Log.e(TAG, "loader already init");
            reportDexLoad();
            checkDexVersionDelayed();
            initUnusual(context);
            uploadUnusual();
        } else {
            Log.e(TAG, "The loader is not initialized");
        }
    }

    /**
     * Overwrites process-wide request fields, so the last config applied wins, then starts a new
     * thread for background init; repeated calls start repeated threads, each of which returns
     * early once initialized is set.
     */
    public static void configureSdk(Context context, final List<String> list, String appCode, String token, String channel, String local) {
        ADReleaseConfig.ADAPICode = appCode;
        ADReleaseConfig.TOKEN = token;
        ADReleaseConfig.AD_CHANNEL = channel;
        FSSDKVersion.TKSDK_CHANNEL = local;
        FSLogcatUtils.e(TAG, "currentPackageName = " + context.getPackageName());
        FSLogcatUtils.e(TAG, "init tksdk channel = " + FSSDKVersion.TKSDK_CHANNEL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                startBackgroundInit(list);
            }
        }).start();
        FSLogcatUtils.e(TAG, "ObrilorBase VersionCode:" + FSSDKVersion.SDK_VERSION_NAME);
        FSLogcatUtils.e(TAG, "ObrilorAD VersionCode:" + FSAdRequestSupplyUtil.getSDKVersionName());

    }
}

/*
 * Dispatches incoming link URIs to registered callbacks or annotation-declared activities, and on
 * launch recovers a deferred link from the clipboard or a server replay request. init stores the
 * application context, loads cached SDK config (starting an async refresh when ConfigManager asks
 * for one) and, in the main process, registers a foreground hook that reads clipboard codes.
 * router sends http(s) URIs through the linkTag rules and other schemes through the schemeTag
 * rules; each rule either routes locally via doRoute or asks the server through fetchRemote, and
 * every path ends in doRoute or routeToDefault. replay, deferredRouter and checkYYB share the
 * replaying flag, the parked replayCallback and the cached last result, and setReplayResult is
 * what releases them. init must succeed first, since most public methods return early while
 * initialized is false.
 */
package cn.jiguang.jmlinksdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.common.SdkBootstrap;
import cn.jiguang.jmlinksdk.api.JMLinkCallback;
import cn.jiguang.jmlinksdk.api.JMLinkIntentBuilder;
import cn.jiguang.jmlinksdk.api.JMLinkInterface;
import cn.jiguang.jmlinksdk.api.ReplayCallback;
import cn.jiguang.jmlinksdk.api.YYBCallback;
import cn.jiguang.jmlinksdk.api.exceptions.JMLinkException;
import cn.jiguang.jmlinksdk.utils.AppRuntime;
import cn.jiguang.jmlinksdk.utils.ConfigManager;
import cn.jiguang.jmlinksdk.utils.ConfigStore;
import cn.jiguang.jmlinksdk.utils.CryptoUtil;
import cn.jiguang.jmlinksdk.utils.DeviceInfo2;
import cn.jiguang.jmlinksdk.utils.JsonMapper;
import cn.jiguang.jmlinksdk.utils.ValueChecker;
import cn.jiguang.jmlinksdk.core.clip.ClipCallback;
import cn.jiguang.jmlinksdk.core.clip.ClipData;
import cn.jiguang.jmlinksdk.core.clip.ClipReader;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.core.network.request.JMLinkCodeRequest;
import cn.jiguang.jmlinksdk.core.network.request.RemoteRequest;
import cn.jiguang.jmlinksdk.core.network.request.ReplyRequest;
import cn.jiguang.jmlinksdk.core.network.request.SdkConfigRequest;
import cn.jiguang.jmlinksdk.models.JMLinkResult;
import cn.jiguang.jmlinksdk.models.PreDealResult;
import cn.jiguang.jmlinksdk.models.report.DeviceInfo;
import cn.jiguang.jmlinksdk.models.report.JMLinkEvent;
import cn.jiguang.jmlinksdk.models.response.DplsConfigResponse;
import cn.jiguang.jmlinksdk.models.response.DplsConfigResponse.DPLsData;
import cn.jiguang.jmlinksdk.models.response.JMLinkCodeResponse;
import cn.jiguang.jmlinksdk.models.response.RemoteResponse;
import cn.jiguang.jmlinksdk.models.response.ReplyResponse;
import cn.jiguang.jmlinksdk.models.response.SdkConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class JMlinkInterfaceImpl implements JMLinkInterface {

    /**
     * Written by doRoute just before it parses a URI; needRouter compares the current time against
     * it to drop a second route that arrives within 1 unit of AppRuntime.currentTime().
     */
    public long lastRouteTime = 0L;
    /**
     * Deferred-link URI found on first launch. cacheUri fills it only while it is null or
     * Uri.EMPTY, so the first real URI wins; doDeferredRouter reads it.
     */
    public Uri pendingUri = null;
    /**
     * Also read by needDeferred, which needs a gap of more than 5, and by the lifecycle hook,
     * which skips its clipboard check within 1 of a replay.
     */
    public long lastReplayTime = 0L; //记录最后一次replay的时间戳
    /**
     * Parsed copy of the stored DPL config, filled lazily by loadDplsConfig and reused afterwards.
     */
    public DplsConfigResponse dplsConfig = null;
    /**
     * init uses getAndSet on it, so only the first call with a non-null context runs setup; later
     * calls return true without repeating it.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until it is read from storage, fetched from the server, or replaced by
     * ConfigManager.defaultConfig(); init, routeByLinkTag, routeByScheme and shouldReadClip put
     * the default in its place when it is null.
     */
    public SdkConfigResponse sdkConfig = null;
    /**
     * Until enabledClip is called this stays false and clipboard reading is allowed by default;
     * after the call, clipEnabled decides. Server config can still veto either case.
     */
    public AtomicBoolean clipConfigured = new AtomicBoolean(false);
    public AtomicBoolean clipEnabled = new AtomicBoolean(false);
    /**
     * True from the start of a replay until setReplayResult; replay calls made during that window
     * park their listener in replayCallback instead of starting a second request.
     */
    public AtomicBoolean replaying = new AtomicBoolean(false);
    /**
     * Together with lastReplaySuccess, this lets a replay called within 1 of the previous result
     * answer at once with the stored outcome.
     */
    public AtomicLong lastReplayCheckTime = new AtomicLong(0L);
    public AtomicBoolean lastReplaySuccess = new AtomicBoolean(false);
    /**
     * Holds just one waiting listener: a later call during the same replay overwrites an earlier
     * one. setReplayResult notifies it once and then clears it.
     */
    public ReplayCallback replayCallback;
    /**
     * Key in callbackMap under which registerDefault stores the fallback callback; a register call
     * with this same key would replace it.
     */
    private final static String DEFAULT_KEY = "jm_router_default";
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Keys are compared with the mw_mk query parameter of the URI in doRoute; registering an
     * existing key replaces its callback.
     */
    public Map<String, JMLinkCallback> callbackMap = new HashMap<>();
    /**
     * Keyed by DPLsData.k; initDplMap fills it only while it is empty, and a duplicate k keeps the
     * last entry.
     */
    public Map<String, DPLsData> dplMap = new HashMap<>();

    static {
        // Runs once when the class is first initialized, before any instance of it can be used.
        SdkBootstrap.load();
    }

    /**
     * Returns true only when com.google.android.gms is installed as a system app and its
     * versionCode is at least the Integer that the host app declares under meta-data
     * com.google.android.gms.version. For example, declared 100 and installed 99 gives false and a
     * debug log. A missing package, missing meta-data, null metaData bundle or non-Integer value
     * all end in false. init calls it only to log the result.
     */
    public static boolean hasGooglePlayService(Context context) {
        boolean installed;
        try {
            installed = (context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!installed)
                return false;
            // metaData is null when the app declares no meta-data at all; dereferencing it then
            // throws, and the Throwable handler below turns that into false.
            Object versionMeta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("com.google.android.gms.version");
            if (versionMeta == null) {
                return false;
            }
            // A non-Integer meta-data value throws ClassCastException here, which is also caught
            // below and yields false.
            int version = (Integer) versionMeta;
            int gmsVersion = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            boolean isInstalled = gmsVersion >= version;
            if (!isInstalled) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "google service is not available", null);
            }
            // installed is already known to be true at this point, so the result equals
            // isInstalled.
            return installed && isInstalled;
        } catch (PackageManager.NameNotFoundException e) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "NameNotFoundException:" + e.getMessage(), null);
        } catch (Throwable t) {
            // Catches everything else, including the null metaData and cast failures above, logs
            // it under the same message and falls through to false.
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "NameNotFoundException:" + t.getMessage(), null);
        }
        return false;
    }

    /**
     * Android names the default process after the package, so this is true in the main process and
     * false in secondary processes with their own names; a null package name gives false.
     */
    private boolean isMainProcess(Context context) {
        String mainProcessName = AppRuntime.getProcessName(context);
        String currentPackageName = context.getPackageName();
        return currentPackageName != null && currentPackageName.equals(mainProcessName);
    }

    @Override
    public boolean init(Context context) {

        // Returns before the flag is set, so a later call with a real context can still
        // initialize.
        if (context == null) return false;
        if (!initialized.getAndSet(true)) {

            appContext = context.getApplicationContext();
            // Only logs the Google Play services check; the result does not change what init does.
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "hasRightGooglePlayService:" + JMlinkInterfaceImpl.hasGooglePlayService(appContext), null);
            boolean isMainProcess = isMainProcess(context);

            // If this reports false, the SDK stays marked initialized but skips device info,
            // config and lifecycle setup, and init still returns true.
            if (JMLinkConfig.getInstance().isAvailable(appContext)) {
                DeviceInfo2.init(appContext);
                //load sdkconfig
                loadSdkConfig();
                // fetchSdkConfig is asynchronous; its response replaces sdkConfig later through
                // saveSdkConfig, so the rest of init runs with the cached or default config.
                if (ConfigManager.needsUpdate(sdkConfig)) {
                    fetchSdkConfig();
                }
                // Guarantees a non-null config before the linkTag and schemeTag switches read its
                // fields.
                if (sdkConfig == null) {
                    sdkConfig = ConfigManager.defaultConfig();
                }

                // The lifecycle hook reads the clipboard when the app comes to the foreground, so
                // only the main process registers it.
                if (isMainProcess) {
                    registerLifecycle((Application) appContext);
                }

                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "jmlink init finished! version = 1.2.0 buildID = 42", null);
            }
        }
        return true;

    }

    @Override
    public void deferredRouter() {
        // Runs only on first launch and when no replay started within the last 5; replay gets a
        // null listener, so only an already parked replayCallback hears the result.
        if (needDeferred()) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "need do deferredRouter", null);
            replay(null);
        }
    }

    @Override
    public void router(Uri uri) {

        // Calls before init are dropped silently with no callback.
        if (!initialized.get()) {
            return;
        }

        // http and https go through the linkTag rules, other schemes through the schemeTag rules,
        // and a null URI goes straight to the default target with empty params.
        if (uri != null) {
            if (isHttpUri(uri)) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "applink uri:" + uri, null);
                routeByLinkTag(uri);
            } else {
                routeByScheme(uri);
            }
        } else {
            routeToDefault(null);
        }
    }

    @Override
    public void register(String key, JMLinkCallback callback) {
        // Before init the callback is run once at once with null params and a null URI and is not
        // stored, so it will not receive later links.
        if (!initialized.get()) {
            JMLinkConfig.getInstance().warn("JMlinkInterfaceImpl", "should init sdk first .", null);
            if (callback != null) {
                callback.execute(null, null);
            }
            return;
        }
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink register key= " + key, null);
        // Checked only after init; a null key or callback then throws JMLinkException.
        if (key == null || callback == null)
            throw new JMLinkException("key and MLinkCallback must not be null");
        callbackMap.put(key, callback);
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink register dplMap = " + dplMap, null);
    }

    @Override
    public void unregister(String key) {
        if (!initialized.get()) {
            return;
        }
        callbackMap.remove(key);
    }

    @Override
    public void registerDefault(JMLinkCallback callback) {
        // The null check comes before the init check, so a null callback throws even before init,
        // while a non-null one is dropped silently before init.
        if (callback == null)
            throw new JMLinkException("MLinkCallback must not be null");
        if (!initialized.get()) {
            return;
        }
        callbackMap.put(DEFAULT_KEY, callback);
    }

    @Override
    public void unregisterDefault() {
        if (!initialized.get()) {
            return;
        }
        callbackMap.remove(DEFAULT_KEY);
    }

    @Override
    public void registerWithAnnotation() {
        if (!initialized.get()) {
            return;
        }
        // Needs appContext, which init sets, so it is skipped until then.
        RouterAnnotations.register(appContext);
    }

    @Override
    public boolean needRouter() {
        if (!initialized.get()) {
            return false;
        }
        // The first call passes because lastRouteTime starts at 0. With lastRouteTime 100: at 101
        // the difference is 1, not more than 1, so false; at 102 it is true. doRoute uses this to
        // drop a route that follows another too closely.
        if ((AppRuntime.currentTime() - lastRouteTime) > 1) {
            return true;
        } else {
            JMLinkConfig.getInstance().verbose("JMlinkInterfaceImpl", "no need to do route. interval too short", null);
            return false;
        }
    }

    @Override
    public void replay(ReplayCallback listener) {

        // A replay is already running: the new listener is parked and receives that run's outcome
        // through setReplayResult, replacing any listener parked earlier.
        if (replaying.get()) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "is replaying", null);
            if (listener != null) {
                this.replayCallback = listener;
            }
            return;
        }

        // Within 1 of the last finished replay the stored outcome is reported again instead of
        // asking the clipboard or server; at start lastReplayCheckTime is 0, so the first call
        // normally proceeds.
        if ((AppRuntime.currentTime() - lastReplayCheckTime.get()) <= 1) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "replay use last result", null);
            if (listener != null) {
                if (lastReplaySuccess.get()) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
            return;
        }

        // The flag is set before the init check so that the failure path below goes through
        // setReplayResult, which clears it again and stores the failure.
        replaying.set(true);
        lastReplayTime = AppRuntime.currentTime();
        if (!initialized.get()) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "deferredRouter failed, sdk not init ", null);
            if (listener != null) {
                listener.onFailed();
            }
            setReplayResult(false);
            return;
        }
        // On first launch a recovered URI is cached and handed to doDeferredRouter; otherwise it
        // is routed at once as a live event.
        final boolean isFirstLaunch = AppRuntime.isFirstLaunch();
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "replay isFirstLaunch:" + isFirstLaunch, null);
        // Without clipboard access, the server replay runs only on first launch or when the config
        // enables replay; otherwise the replay fails straight away.
        if (!shouldReadClip()) {
            if (isFirstLaunch || ConfigManager.isReplayEnabled(sdkConfig)) {
                fetchReplay(listener, isFirstLaunch);
            } else {
                if (listener != null) {
                    listener.onFailed();
                }
                setReplayResult(false);
            }
            return;
        }

        // Three outcomes: clip content that is not a code is parsed as a link URI; a code is sent
        // to the server with JMLinkCodeRequest; a null result falls back to the same server replay
        // as the branch above.
        ClipReader.read(appContext, new ClipCallback() {
            @Override
            public void onResult(ClipData data) {
                if (data != null && !data.isCode()) {
                    JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "replay use clipData", null);
                    // An expired clip fails the whole replay without falling back to the server
                    // replay request.
                    if (isClipExpired(data)) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "data is expired", null);
                        if (listener != null) {
                            listener.onFailed();
                        }
                        setReplayResult(false);
                        return;
                    }
                    // cacheUri keeps any pending URI that is already set, so doDeferredRouter may
                    // route an earlier URI than this clip.
                    if (isFirstLaunch) {
                        cacheUri(Uri.parse(data.getContent()));
                        doDeferredRouter("clip");
                    } else {
                        doRoute(Uri.parse(data.getContent()), true, "clip", null);
                    }
                    // Success is reported once a URI has been handed on, whatever doRoute
                    // returned.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    setReplayResult(true);
                } else if (data != null) {
                    //get code
                    new JMLinkCodeRequest(ConfigManager.getBaseUrl(sdkConfig), data.getContent(), new Callback<JMLinkCodeResponse>() {
                        @Override
                        public void onSuccess(JMLinkCodeResponse response) {
                            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "get jmlink code success response = " + response, null);
                            if (CryptoUtil.isValid(response)) {
                                int allow = response.allow;
                                String url = response.url;
                                // Only a valid response with allow equal to 1 and a non-empty url
                                // counts as success; every other response falls through to
                                // failure.
                                if (allow == 1 && ValueChecker.isNotEmpty(url)) {
                                    doRoute(Uri.parse(url), true, "code", null);
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                    setReplayResult(true);
                                    return;
                                }
                            }
                            if (listener != null) {
                                listener.onFailed();
                            }
                            setReplayResult(false);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "get jmlink code onFail." + e.getMessage(), null);
                            if (listener != null) {
                                listener.onFailed();
                            }
                            setReplayResult(false);
                        }
                    }).send();
                } else {
                    // No clip data: same rule as the branch without clipboard access.
                    if (isFirstLaunch || ConfigManager.isReplayEnabled(sdkConfig)) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "replay with relpayRequest", null);
                        fetchReplay(listener, isFirstLaunch);
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        setReplayResult(false);
                    }
                }
            }
        });
    }

    @Override
    public void enabledClip(boolean enabled) {
        // Once called, clipConfigured stays true, so from then on shouldReadClip follows the last
        // value passed here.
        clipConfigured.set(true);
        clipEnabled.set(enabled);
    }

    @Override
    public void checkYYB(int timeout, final YYBCallback callback) {
        // Forwards the replay outcome to the given callback, which is called without a null check
        // and so must not be null.
        replay(new ReplayCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void checkYYB(YYBCallback callback) {
        this.checkYYB(500, callback);
    }

    @Override
    public void setDebugMode(boolean open) {
        JMLinkConfig.getInstance().setDebugMode(open);
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null before init; afterwards the parameter map kept by ConfigStore.
        if (!initialized.get()) {
            return null;
        }
        return ConfigStore.getInstance().getParams();
    }

    @Override
    public String getParam(String key) {
        if (!initialized.get()) {
            return null;
        }
        // A null or empty key returns null without touching the store.
        if (ValueChecker.isNotEmpty(key)) {
            return ConfigStore.getInstance().getParams().get(key);
        }
        return null;
    }

    //http
    private boolean isHttpUri(Uri uri) {
        String scheme = null;
        if (uri != null) {
            scheme = uri.getScheme();
        }
        // The comparison is case-sensitive, so a scheme written as HTTP goes through the scheme
        // rules instead.
        return scheme != null && (scheme.equals("http") || scheme.equals("https"));
    }

    //route applink by linkTag
    private void routeByLinkTag(final Uri uri) {
        // Reads the stored config again only when sdkConfig is still empty, then falls back to the
        // default config.
        loadSdkConfig();
        if (sdkConfig == null) {
            sdkConfig = ConfigManager.defaultConfig();
        }

        // Tag 1 routes locally; 2 routes locally only when mw_remote is 0 and otherwise asks the
        // server; 3 always asks the server; 4 routes locally when mw_slk is present, otherwise
        // asks the server when a remote flag is stored or the host matches a configured domain,
        // and else goes to the default target; any other value logs a warning and routes locally.
        switch (sdkConfig.linkTag) {
            case 1:
                doRoute(uri, true, "al", null);
                break;
            case 2:
                String remote = uri.getQueryParameter("mw_remote");
                if (remote != null && remote.equals("0")) {
                    doRoute(uri, true, "al", null);
                } else {
                    fetchRemote(uri, "al");
                }
                break;
            case 3:
                fetchRemote(uri, "al");
                break;
            case 4:
                String linkFlag = uri.getQueryParameter("mw_slk");
                if (linkFlag == null || linkFlag.length() == 0) {
                    String sdkConfigStr = ConfigStore.getInstance().getRemoteFlag();
                    if (sdkConfigStr.length() > 0) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "not get sdkConfig, remote request", null);
                        fetchRemote(uri, "al");
                    } else {
                        String host = uri.getHost();
                        if (ValueChecker.isNotEmpty(host)) {
                            // The return ends the method on the first matching domain, so the
                            // default route below runs only when no domain matched.
                            for (String domain : sdkConfig.domains) {
                                if (AppRuntime.matchesDomain(host, domain)) {
                                    fetchRemote(uri, "al");
                                    return;
                                }
                            }
                        }
                        // A null PreDealResult means the default target gets an empty parameter
                        // map and no URI.
                        routeToDefault(null);
                    }
                } else {
                    doRoute(uri, true, "al", null);
                }
                break;
            default:
                JMLinkConfig.getInstance().warn("JMlinkInterfaceImpl", "receive unexpected linkTag:" + sdkConfig.linkTag, null);
                doRoute(uri, true, "al", null);
                break;
        }
    } //end routeByLinkTag

    //use scheme route
    private void routeByScheme(final Uri uri) {
        loadSdkConfig();
        if (sdkConfig == null) {
            sdkConfig = ConfigManager.defaultConfig();
        }
        // The open type is recorded with the route event; auto_scheme marks URIs carrying
        // mw_auto=1.
        String openType = isAutoWake(uri) ? "auto_scheme" : "scheme";
        // Tags 1 to 3 follow the same rules as linkTag; tag 4 exists only for http links.
        switch (sdkConfig.schemeTag) {
            case 1:
                doRoute(uri, true, openType, null);
                break;
            case 2:
                String remote = uri.getQueryParameter("mw_remote");
                if (remote != null && remote.equals("0")) {
                    doRoute(uri, true, openType, null);
                } else {
                    fetchRemote(uri, openType);
                }
                break;
            case 3:
                fetchRemote(uri, openType);
                break;
            default:
                JMLinkConfig.getInstance().warn("JMlinkInterfaceImpl", "receive unExpected schemeTag:" + sdkConfig.schemeTag, null);
                doRoute(uri, true, openType, null);
                break;
        }
    }

    private boolean isAutoWake(Uri uri) {
        String result = uri.getQueryParameter("mw_auto");
        // Only the exact string 1 counts; a missing or other value means a plain scheme open.
        return (result != null && result.equals("1"));
    }

    //deferredRouter
    private boolean needDeferred() {
        boolean isFirstLaunch = AppRuntime.isFirstLaunch();
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mlink needDeferred isFirstLaunch:" + isFirstLaunch, null);
        // Math.abs makes the gap count in either direction. For example, lastReplayTime 1000 and
        // current time 1003 gives 3, not more than 5, so false and the replay just started is not
        // repeated.
        return isFirstLaunch
                && (lastReplayTime == 0 || Math.abs(AppRuntime.currentTime() - lastReplayTime) > 5);
    }

    private void routeByCode(String identifyCode) {
        // Used by the foreground clipboard hook: the same acceptance rule as the code branch of
        // replay, but no listener or replay state is touched and failures are only logged.
        new JMLinkCodeRequest(ConfigManager.getBaseUrl(sdkConfig), identifyCode, new Callback<JMLinkCodeResponse>() {
            @Override
            public void onSuccess(JMLinkCodeResponse response) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "get jmlink code success response = " + response, null);
                if (CryptoUtil.isValid(response)) {
                    int allow = response.allow;
                    String url = response.url;
                    if (allow == 1 && ValueChecker.isNotEmpty(url)) {
                        doRoute(Uri.parse(url), true, "code", null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "get jmlink code onFail." + e.getMessage(), null);
            }
        }).send();
    }

    //退到前台check
    private boolean shouldReadClip() {
        // Also ensures sdkConfig is non-null for callers such as the lifecycle hook that use it
        // next.
        if (sdkConfig == null) {
            sdkConfig = ConfigManager.defaultConfig();
        }
        boolean isClip = false;
        if (clipConfigured.get()) {
            if (clipConfigured.get() && clipEnabled.get()) {
                isClip = true;
            }
        } else {
            isClip = true;
        }
        // Not configured means allowed, configured means clipEnabled; either way
        // ConfigManager.isClipEnabled on the server config must also agree.
        return isClip && ConfigManager.isClipEnabled(sdkConfig);
    }

    private void loadSdkConfig() {
        // Runs only while sdkConfig is empty; a missing or unparseable stored string leaves it
        // unchanged, normally null, so callers put the default in its place.
        if (ValueChecker.isEmpty(sdkConfig)) {
            String sdkConfigStr = ConfigStore.getInstance().getSdkConfig();
            if (ValueChecker.isNotEmpty(sdkConfigStr)) {
                try {
                    sdkConfig = JsonMapper.fromJson(new JSONObject(sdkConfigStr), SdkConfigResponse.class);
                } catch (Exception e) {
                    JMLinkConfig.getInstance().error("JMlinkInterfaceImpl", "parse sdkConfig error", e);
                }
            }
        }
    }

    private DplsConfigResponse loadDplsConfig() {
        // Returns the cached copy when present; a missing or unparseable stored string returns
        // null and leaves the cache empty, so the next call tries again.
        if (dplsConfig != null) return dplsConfig;

        String dplsConfigStr = ConfigStore.getInstance().getDplsConfig();
        if (ValueChecker.isNotEmpty(dplsConfigStr)) {
            try {
                dplsConfig = JsonMapper.fromJson(new JSONObject(dplsConfigStr), DplsConfigResponse.class);
                return dplsConfig;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // get sdk config from server
    private void fetchSdkConfig() {
        // The base URL comes from whatever sdkConfig holds at call time; from init that is the
        // cached config, which may still be null when nothing is stored.
        new SdkConfigRequest(ConfigManager.getBaseUrl(sdkConfig), new Callback<SdkConfigResponse>() {
            @Override
            public void onSuccess(SdkConfigResponse response) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mlink getSdkConfig success content = " + response, null);
                // A valid response is stored and replaces sdkConfig; a failure only logs and keeps
                // the current config.
                saveSdkConfig(response);
            }

            @Override
            public void onFailure(Exception e) {
                JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "mlink getSdkConfig onFail." + e.getMessage(), e);
            }
        }).send();
    }

    private void fetchRemote(final Uri uri, final String openType) {
        // The server resolves the link: a valid response with a non-empty url is routed live with
        // the caller's open type, while an invalid response, empty url or network failure goes to
        // the default target with empty params.
        new RemoteRequest(ConfigManager.getBaseUrl(sdkConfig), uri, new Callback<RemoteResponse>() {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                if (CryptoUtil.isValid(remoteResponse)) {
                    String mData = remoteResponse.url;
                    if (ValueChecker.isNotEmpty(mData)) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "remote result, mData:" + mData, null);
                        doRoute(Uri.parse(mData), true, openType, null);
                        return;
                    }
                }
                routeToDefault(null);
            }

            @Override
            public void onFailure(Exception e) {
                routeToDefault(null);
            }
        }).send();
    }

    //cache pending Uri
    private void cacheUri(Uri uri) {
        // Uri.EMPTY counts as unset, so the placeholder that fetchReplay caches on failure can
        // still be replaced by a real URI.
        if (pendingUri == null || pendingUri == Uri.EMPTY) {
            pendingUri = uri;
        }
    }

    //do deferredRouter
    private void doDeferredRouter(String openType) {
        // First tries a normal route with realtime false, which saves link info but sends no live
        // event, and passes the open type as the it field. A null result means doRoute was
        // throttled or no default target exists, so the params are rebuilt directly from the
        // pending URI. Either way an mi event is sent for the deferred open.
        JMLinkResult JMLinkResult = doRoute(pendingUri, false, null, openType);
        if (JMLinkResult == null) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "doDeferredRouter failed retry get params", null);
            PreDealResult preDealResult = new PreDealResult();
            LinkParser.preDeal(pendingUri, preDealResult);
            initDplMap();
            // mw_mk is read from the original pending URI, as doRoute does, and selects the DPL
            // entry whose pattern is matched against the real URI.
            String flag = pendingUri.getQueryParameter("mw_mk");
            DPLsData data = null;
            if (flag != null) {
                data = dplMap.get(flag);
            }
            String dp;
            // The assignment inside the condition reads data.dp once; without an entry or pattern
            // the params are just the real URI's query.
            if (data != null && (dp = data.dp) != null) {
                JMLinkResult = LinkParser.matchDpl(preDealResult.realUri, Uri.parse(dp), flag, flag);
            } else {
                Map<String, String> paramMap = LinkParser.parseQuery(preDealResult.realUri.getEncodedQuery());
                JMLinkResult = new JMLinkResult(false, paramMap);
            }
            JMLinkResult.dynpParams = preDealResult.dynpParams;
            Map<String, String> cpParams = preDealResult.cpParams;
            // Params carried in cpParams are merged last, so they override query params with the
            // same key.
            if (cpParams != null) JMLinkResult.params.putAll(cpParams);
            // realtime is false, so this only saves link info; the mi event below reports the
            // open.
            recordRoute(JMLinkResult.params, JMLinkResult.dynpParams, pendingUri, false, null, openType, true);
        }
        sendEvent(JMLinkResult.params, JMLinkResult.dynpParams, "mi", pendingUri.getQueryParameter("mw_wid"), null, openType, true);
    }

    private void initDplMap() {
        // Built only while the map is empty, so once filled it is not refreshed from a newer
        // stored config.
        if (ValueChecker.isEmpty(dplMap)) {
            DplsConfigResponse response = loadDplsConfig();
            if (CryptoUtil.isValid(response)) {
                List<DPLsData> dpls = response.getDPLs();
                if (ValueChecker.isNotEmpty(dpls)) {
                    for (DPLsData data : dpls) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink initDplMap data.k = " + data.k + ", dpls uri = " + data.dp, null);
                        dplMap.put(data.k, data);
                    }
                }
            }
        }
    }

    //route uri
    private JMLinkResult doRoute(Uri uri, boolean realtime, String otype, String it) {

        // Routing needs a fallback target: without a default callback or a default annotation
        // router it returns null before touching any state, even when a callback exists for the
        // link's key.
        if (callbackMap.get(DEFAULT_KEY) == null && ValueChecker.isEmpty((Object) RouterAnnotations.getDefaultRouter())) {
            JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "The method of register() and registerDefault() or @MLinkDefaultRouter must be called before the router method", null);
            return null;
        }
        // Throttled calls return null before lastRouteTime is updated, so dropped calls do not
        // extend the window.
        if (!needRouter()) {
            return null;
        }

        //prepare work
        PreDealResult preDealResult = new PreDealResult();
        lastRouteTime = AppRuntime.currentTime();
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink doRouter origin uri = " + uri, null);
        LinkParser.preDeal(uri, preDealResult);
        // The key is read from the original URI, while parsing uses the real URI that preDeal
        // produced.
        String mlinkKey = uri.getQueryParameter("mw_mk");
        JMLinkResult mLinkResult = LinkParser.parseResult(preDealResult.realUri);
        mLinkResult.dynpParams = preDealResult.dynpParams;
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink preDealResult mlink key = " + mlinkKey + ", mLinkResult flag = " + mLinkResult.flag, null);
        // Only a parsed result with flag set tries the key-specific callback and then the
        // annotation activity; otherwise the params go to the default target.
        if (mLinkResult.flag) {

            JMLinkCallback mLinkCallback = null;
            if (mlinkKey != null) {
                mLinkCallback = callbackMap.get(mlinkKey);
            }
            String annotationClassName = null;
            if (mlinkKey != null) {
                annotationClassName = RouterAnnotations.getRouterMap().get(mlinkKey);
            }
            //合并并保存参数
            if (ValueChecker.isNotEmpty(preDealResult.cpParams)) {
                mLinkResult.params.putAll(preDealResult.cpParams);
            }
            // Recording happens before dispatch, so link info and the live event are saved even
            // when the key has no target and the default is used; a result without flag is not
            // recorded here.
            recordRoute(mLinkResult.params, mLinkResult.dynpParams, uri, realtime, otype, it, AppRuntime.isFirstLaunch());
            //调用
            if (mLinkCallback != null) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink doRouter real uri = " + uri + ", paramMap:" + mLinkResult.params, null);
                // The callback receives the real URI from preDeal, not the original one.
                mLinkCallback.execute(mLinkResult.params, preDealResult.realUri);
                return mLinkResult;
            } else if (ValueChecker.isNotEmpty(annotationClassName)) {
                try {
                    JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink doRouter real annotationClassName = " + annotationClassName + ", paramMap:" + mLinkResult.params, null);
                    JMLinkIntentBuilder.buildNewIntent(mLinkResult.params, appContext, Class.forName(annotationClassName));
                    return mLinkResult;
                } catch (ClassNotFoundException e) {
                    // A missing activity class is logged and routing continues to the default
                    // target below.
                    JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "MagicWindow Warning: Please make sure Activity names set for @JMLinkRouter are correct! Error while looking for activity " + annotationClassName, e);
                }
            }
        }
        //没有匹配的flag和callback，也没有对应的class，匹配defaultMLinkCallback
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink routeToDefault realUri = " + preDealResult.realUri, null);
        // Passing preDealResult makes the default target receive the real URI's query params.
        return routeToDefault(preDealResult);
    }

    //route to default callback
    private JMLinkResult routeToDefault(PreDealResult result) {

        // Every path returns this same result with flag false and null params, even when no target
        // was found, so doDeferredRouter sees a non-null result and skips its retry.
        JMLinkResult JMLinkResult = new JMLinkResult(false, null);
        JMLinkCallback defaultMLinkCallback = callbackMap.get(DEFAULT_KEY);
        // Without a parse result the default callback gets a new empty map and a null URI, and the
        // annotation default is opened without params.
        if (result == null) {
            if (defaultMLinkCallback != null) {
                defaultMLinkCallback.execute(new HashMap<String, String>(), null);
            } else if (ValueChecker.isNotEmpty(RouterAnnotations.getDefaultRouter())) {
                try {
                    JMLinkIntentBuilder.buildIntent(appContext, Class.forName(RouterAnnotations.getDefaultRouter()));
                } catch (ClassNotFoundException e) {
                    JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "MagicWindow Warning: Please make sure Activity names set for @MLinkDefaultRouter are correct! " +
                            "Error while looking for activity " + RouterAnnotations.getDefaultRouter(), e);
                }
            } else {
                JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "mLink The method of registerDefault() or @MLinkDefaultRouter must be called before the router method", null);
            }
        } else {
            // Query params of the real URI, with cpParams overriding entries with the same key.
            Map<String, String> paramMap = LinkParser.parseQuery(result.realUri.getEncodedQuery());
            if (ValueChecker.isNotEmpty(result.cpParams)) {
                paramMap.putAll(result.cpParams);
            }
            if (defaultMLinkCallback != null) {
                defaultMLinkCallback.execute(paramMap, result.realUri);
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink defaultMLinkCallback query = " + paramMap, null);
            } else if (ValueChecker.isNotEmpty(RouterAnnotations.getDefaultRouter())) {
                try {
                    JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mLink annotation default query = " + paramMap + ", annotation default activity Name = " + RouterAnnotations.getDefaultRouter(), null);
                    JMLinkIntentBuilder.buildNewIntent(paramMap, appContext, Class.forName(RouterAnnotations.getDefaultRouter()));
                } catch (ClassNotFoundException e) {
                    JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "mLink MagicWindow Warning: Please make sure Activity names set for @MLinkDefaultRouter are correct! " +
                            "Error while looking for activity " + RouterAnnotations.getDefaultRouter(), e);
                }
            } else {
                JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "mLink default callback is null", null);
            }
        }
        return JMLinkResult;
    }

    //record and save
    private void recordRoute(Map<String, String> paramMap,
                             Map<String, String> dynpParams,
                             Uri uri,
                             boolean realtime,
                             String otype, String it, boolean fsApp) {
        // The third stored value is mw_ck when present and non-empty, otherwise mw_mlink_appid.
        // For example, ?mw_mk=a&mw_ck=x stores a, the mw_slk value, x and the mw_tk value.
        if (ValueChecker.isNotEmpty(uri.getQueryParameter("mw_ck"))) {
            ConfigStore.getInstance().saveLinkInfo(uri.getQueryParameter("mw_mk"), uri.getQueryParameter("mw_slk"), uri.getQueryParameter("mw_ck"), uri.getQueryParameter("mw_tk"));
        } else {
            ConfigStore.getInstance().saveLinkInfo(uri.getQueryParameter("mw_mk"), uri.getQueryParameter("mw_slk"), uri.getQueryParameter("mw_mlink_appid"), uri.getQueryParameter("mw_tk"));
        }
        // Only live routes send the mv event; deferred routes report through the mi event in
        // doDeferredRouter.
        if (realtime) {
            sendEvent(paramMap, dynpParams, "mv", uri.getQueryParameter("mw_wid"), otype, it, fsApp);
        }
    }

    private void fetchReplay(final ReplayCallback listener, final boolean isFirstLaunch) {
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "getReplay isFirstLaunch:" + isFirstLaunch, null);
        new ReplyRequest(ConfigManager.getBaseUrl(sdkConfig), 600, 600, isFirstLaunch, new Callback<ReplyResponse>() {
            @Override
            public void onSuccess(ReplyResponse replyData) {
                JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "mlink replay success content = " + replyData, null);
                if (CryptoUtil.isValid(replyData)) {
                    String url = replyData.url;
                    if (ValueChecker.isNotEmpty(url)) {
                        // Same first-launch split as a clip link: cache and route as deferred,
                        // otherwise route live with open type replay.
                        if (isFirstLaunch) {
                            cacheUri(Uri.parse(url));
                            doDeferredRouter("replay");
                        } else {
                            doRoute(Uri.parse(url), true, "replay", null);
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        setReplayResult(true);
                        return;
                    }
                }

                // A valid response without a url counts as failure and, unlike a network failure,
                // caches nothing.
                if (listener != null) {
                    listener.onFailed();
                }
                setReplayResult(false);
            }

            @Override
            public void onFailure(Exception e) {
                JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "mlink get replay onFail." + e.getMessage(), e);
                // Caches the Uri.EMPTY placeholder on first launch; cacheUri still accepts a real
                // URI that arrives later.
                if (isFirstLaunch) {
                    cacheUri(Uri.EMPTY);
                }
                if (listener != null) {
                    listener.onFailed();
                }
                setReplayResult(false);
            }
        }).send();
    }

    //clip data is expired once the time in mw_ot has passed
    private boolean isClipExpired(ClipData data) {
        // A missing mw_ot means not expired; a non-numeric value throws NumberFormatException,
        // which is caught and also means not expired. The value is compared with epoch
        // milliseconds, so mw_ot=1000 counts as expired at any current time.
        try {
            Uri uri = Uri.parse(data.getContent());
            String ot = uri.getQueryParameter("mw_ot");
            if (ot != null) {
                return System.currentTimeMillis() > Long.parseLong(ot);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Only valid responses are kept. The stored JSON, save time and version string are written
     * first and the in-memory config is replaced last, so an exception while storing leaves
     * sdkConfig unchanged.
     */
    private void saveSdkConfig(SdkConfigResponse response) {
        try {
            if (CryptoUtil.isValid(response)) {
                ConfigStore.getInstance().saveSdkConfig(JsonMapper.toJson(response));
                ConfigStore.getInstance().saveSdkConfigTime((AppRuntime.currentTime()));
                ConfigStore.getInstance().saveSdkVersion("1.2.0");
                this.sdkConfig = response;
            }
        } catch (Exception e) {
            JMLinkConfig.getInstance().critical("JMlinkInterfaceImpl", "save sdkConfig error." + e.getMessage(), e);
        }
    }

    /**
     * Ends a replay: notifies the parked listener once, stores the time and outcome that replay
     * reuses within 1, and clears replaying last.
     */
    private void setReplayResult(boolean isSuccess) {
        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "setReplayResult isSuccess:" + isSuccess, null);
        if (replayCallback != null) {
            JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "replayCallback is not null, isSuccess:" + isSuccess, null);
            if (isSuccess) {
                replayCallback.onSuccess();
            } else {
                replayCallback.onFailed();
            }
            // Cleared so a later replay does not notify the same listener again.
            replayCallback = null;
        }
        lastReplayCheckTime.set(AppRuntime.currentTime());
        lastReplaySuccess.set(isSuccess);
        replaying.set(false);
    }

    //record API invoke and send
    private void sendEvent(Map<String, String> ps, Map<String, String> dynpParams, String type, String wakeId, String ot, String it, boolean fsApp) {

        // Only non-empty values are copied onto the event, so unset fields keep the defaults of
        // JMLinkEvent.
        JMLinkEvent event = new JMLinkEvent();
        event.type = type;
        if (ValueChecker.isNotEmpty(ConfigStore.getInstance().getReportParam())) {
            event.p = ConfigStore.getInstance().getReportParam();
        }
        if (ValueChecker.isNotEmpty(ps)) {
            event.ps = ps;
        }
        if (ValueChecker.isNotEmpty(dynpParams)) {
            event.dynp = dynpParams;
        }
        if (ValueChecker.isNotEmpty(ot)) {
            event.ot = ot;
        }
        if (ValueChecker.isNotEmpty(it)) {
            event.it = it;
        }
        if (ValueChecker.isNotEmpty(wakeId)) {
            event.wakeId = wakeId;
        }

        // A new device snapshot is taken for every event; t is wall-clock milliseconds, not
        // AppRuntime time.
        DeviceInfo report = new DeviceInfo();
        report.dpr = DeviceInfo2.getDensity(appContext);
        report.t = System.currentTimeMillis();
        report.localIP = DeviceInfo2.getLocalIp();
        report.brand = DeviceInfo2.getBrand();
        report.model = DeviceInfo2.getModel();
        report.buildId = DeviceInfo2.getBuildId();
        report.memory = DeviceInfo2.getMemory(appContext);
        report.sWidth = DeviceInfo2.getScreenWidth(appContext, 0);
        report.sHeight = DeviceInfo2.getScreenHeight(appContext, 0);
        report.osv = DeviceInfo2.getOsVersion();
        event.deviceInfo = report;
        // First-launch state is sent as 1 or 0.
        event.fsApp = fsApp ? 1 : 0;
        event.saveAndSend();
    }

    private void registerLifecycle(Application application) {
        // startCount counts started but not yet stopped activities; moving from 0 to 1 marks the
        // app coming to the foreground.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public int startCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment makes only the first start of a foreground period run the
                // clipboard check.
                if (startCount++ == 0) {
                    // Skipped within 1 of a replay start, because replay reads the clipboard
                    // itself.
                    if ((AppRuntime.currentTime() - lastReplayTime) <= 1) {
                        return;
                    }
                    if (shouldReadClip()) {
                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "in front desk", null);
                        if (ConfigManager.isClipEnabled(sdkConfig)) {
                            ClipReader.read(appContext, new ClipCallback() {
                                @Override
                                public void onResult(ClipData data) {
                                    // Only code clips are handled here; link clips are used only
                                    // by replay.
                                    if (data != null && data.isCode()) {
                                        JMLinkConfig.getInstance().debug("JMlinkInterfaceImpl", "use clip code", null);
                                        routeByCode(data.getContent());
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no activity is started any more, and ClipReader state is reset
                // then.
                int count = --startCount;
                if (count == 0) {
                    ClipReader.reset();
                }
                // A stop can arrive for an activity started before this hook was registered in
                // init; clamping keeps the count from going negative so the next start is still
                // seen as the first.
                if (startCount < 0) startCount = 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

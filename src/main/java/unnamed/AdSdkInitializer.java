/*
 * Starts the third-party ad SDKs one at a time from an AdSdkParams config, each keyed by an
 * integer ad source. initSdk does nothing until config is set, and it skips any source whose app
 * id is empty. It records progress in initedSdks: true means started, false means a delayed start
 * is underway, and a missing entry means not yet handled. Source 7 stamps startTime, which source
 * 4 reads to hold back its delayed start. Sources 1 and 8 only post a task to the main thread, and
 * this method writes no entry for them. A shared instance lives in SingletonHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.ak.torch.shell.TorchAd;
import com.milavia.xm.ad.FSAD;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.ConcurrentHashMap;

public class AdSdkInitializer {
    /**
     * ConcurrentHashMap rejects null keys and values, so a missing entry is the only way to mark a
     * source as not yet handled.
     */
    public final ConcurrentHashMap<Integer, Boolean> initedSdks = new ConcurrentHashMap<>();
    public String torchAppId;
    /**
     * -1 means source 7 has not been started, and source 4's delayed path waits while it is -1.
     */
    public long startTime = -1L;
    public AdSdkParams config;
    public final AdEventStatHelper statHelper = new AdEventStatHelper();
    public AdConfigSource state = AdConfigSource.EMPTY;

    /**
     * True only when the source has no entry at all; a false entry from a delayed ks start does
     * not count as pending.
     */
    public boolean isSdkPending(int adSource) {
        return initedSdks.get(adSource) == null;
    }

    public AdSdkInitializer(SdkInitTask initTask) {
    }

    public static class SingletonHolder {
        public static final AdSdkInitializer instance = new AdSdkInitializer(null);
    }

    /**
     * Without a config the app-level default slot is used. Otherwise "small_feed" selects
     * smallFeedSlot, and any other type, including null, selects feedSlot.
     */
    public int getFeedSlot(String type) {
        if (config == null) {
            return AppContext.defaultFeedSlot(AppContext.context);
        }
        if ("small_feed".equals(type)) {
            return config.smallFeedSlot;
        } else {
            return config.feedSlot;
        }
    }

    public ListenerMarker createRequest() {
        Object shared = KsSdkHelper.shared;
        return new KsSdkHelper.DefaultListenerMarker();
    }

    public void initSdk(int adSource) {
        if (config == null) {
            return;
        }
        // Only a true entry stops the call, so a source marked false can run through the switch
        // again.
        Boolean inited = initedSdks.get(adSource);
        if (inited != null && inited) {
            return;
        }
        LogUtil.log("sdk", "init sdk: " + adSource);
        switch (adSource) {
            case 1: {
                if (!TextUtils.isEmpty(config.ttAppId)) {
                    MainThread2.post(new SdkInitTask(this));
                }
                break;
            }
            case 2: {
                if (!TextUtils.isEmpty(config.gdtAppId)) {
                    Object shared = KsSdkHelper.shared;
                    GDTADManager.getInstance().initWith(AppContext.context, config.gdtAppId);
                    initedSdks.put(2, true);
                }
                break;
            }
            case 4: {
                if (!TextUtils.isEmpty(config.ksAppId)) {
                    // With the delay flag set, ks starts only after source 7 has stamped startTime
                    // and more than 4500 ms have passed. For example, a call 3000 ms after
                    // startTime does nothing, while a call at 5000 ms starts it. Its entry is then
                    // false rather than true.
                    if (config.ksDelayFlag) {
                        // Delayed init only once enough time has passed since the fs SDK was initialized
                        if (startTime != -1L && System.currentTimeMillis() - startTime > 4500L) {
                            initedSdks.put(4, false);
                            LogUtil.log("ad_log", TextBuilder.of("init ks sdk").append(System.currentTimeMillis()).append(" thread ").append(Thread.currentThread().getName()).toString());
                            new KsSdkHelper().load(config);
                        }
                    } else {
                        LogUtil.log("ad_log", TextBuilder.of("init ks sdk").append(System.currentTimeMillis()).toString());
                        new KsSdkHelper().load(config);
                        initedSdks.put(4, true);
                    }
                }
                break;
            }
            case 7: {
                if (!TextUtils.isEmpty(config.funAppId)) {
                    Object shared = KsSdkHelper.shared;
                    FSAD.initFsLoader(AppContext.context);
                    FSAD.init(AppContext.context, config.funAppId);
                    initedSdks.put(7, true);
                    LogUtil.log("ad_log", TextBuilder.of("init fx sdk ").append(System.currentTimeMillis()).toString());
                    // startTime is stamped after the fs init calls return, so the ks delay counts
                    // from the end of that init.
                    startTime = System.currentTimeMillis();
                }
                break;
            }
            case 5: {
                if (!TextUtils.isEmpty(config.torchAppKey)) {
                    // torchAppKey becomes torchAppId, the value that getTorchAppId returns.
                    torchAppId = config.torchAppKey;
                    initedSdks.put(5, true);
                    Object shared = KsSdkHelper.shared;
                    TorchAd.initSdk(AppContext.context, torchAppId, config.debug, config.torchOption);
                }
                break;
            }
            case 8: {
                if (!TextUtils.isEmpty(config.bdAppId)) {
                    MainThread2.post(new BdSdkInitTask(this));
                }
                break;
            }
        }
    }

    /**
     * Triggers source 5 first, so the id stays null until a config with a non-empty torchAppKey is
     * set; after that the true entry makes later calls return the stored id without starting the
     * SDK again.
     */
    public String getTorchAppId() {
        initSdk(5);
        return torchAppId;
    }

    public interface TaskListener {
    }

    public interface InitListener {
    }
}

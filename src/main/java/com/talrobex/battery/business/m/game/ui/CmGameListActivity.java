/*
 * Runs the game-list screen. onSafeCreate sets up the ad SDKs and, once per process, the game SDK.
 * It skips account initialisation when it was already done within five seconds, and starts
 * loading-card and list ads unless the member is VIP. It then posts the game-list request and
 * registers this activity in AppContext as the game-list, game-state and ad-action listener. Each
 * listener callback turns an SDK event into a StatisticsUploader event, and onDestroy releases the
 * SDK and clears the state and ad-action listeners.
 */
package com.talrobex.battery.business.m.game.ui;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AccountCallback;
import unnamed.AdIdConfig;
import unnamed.AdInitializer;
import unnamed.AdSdkManager;
import unnamed.AppContext;
import unnamed.AppContext2;
import unnamed.AppTimeUtil;
import unnamed.CmGameAdConfigCallback;
import unnamed.CmGameAdLoader;
import unnamed.CommonUtils;
import unnamed.ConnectivityReceiver;
import unnamed.GameAdActionListener;
import unnamed.GameConfigHolder;
import unnamed.GameDataUtils;
import unnamed.GameInfoManager;
import unnamed.GameListCallback;
import unnamed.GameListListener;
import unnamed.GameLogger;
import unnamed.GameSdk;
import unnamed.GameSdkConfig;
import unnamed.GameStateListener;
import unnamed.GameUiSettings;
import unnamed.GameViewCallback;
import unnamed.HttpClient;
import unnamed.Logger;
import unnamed.MemberManager;
import unnamed.NativeAdLoader;
import unnamed.NativeAdManager;
import unnamed.SdkCallback;
import unnamed.SdkInitState;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;
import unnamed.UserAccountManager;

/**
 * Its three listener callbacks are reached through the AppContext fields that onSafeCreate sets at
 * its end.
 */
public class CmGameListActivity extends BaseFrameActivity implements GameStateListener,
    GameAdActionListener, GameListListener {

    @Override
    public void onGameListReady() {
        Logger.log("lds_game", "onGameListReady");
        StatisticsUploader.getInstance().recordEvent("games", "show");
    }

    @Override
    public void onGameAdAction(String gameId, int adType, int adAction, String adChannel) {
        Logger.log("lds_game",
            "onGameAdAction: " + gameId + ",adType: " + adType + ",adAction: " + adAction + ",adChannel: " + adChannel);
        // Only that exact label maps to "gdt". Any other value, including null, is tagged
        // "toutiao".
        String channel = TextUtils.equals("优量汇", adChannel) ? "gdt" : "toutiao";
        String adPos = "";

        // Within each known type, action 1 picks the show pattern and action 2 the click pattern.
        // Other actions and unlisted types leave adPos empty.
        switch (adType) {
            case 1:
                if (adAction == 1) {
                    adPos = "excitation_show_%s";
                } else if (adAction == 2) {
                    adPos = "excitation_click_%s";
                }
                break;
            case 4:
                if (adAction == 1) {
                    adPos = "video_show_%s";
                } else if (adAction == 2) {
                    adPos = "video_click_%s";
                }
                break;
            case 11:
                if (adAction == 1) {
                    adPos = "splash_show_%s";
                } else if (adAction == 2) {
                    adPos = "splash_click_%s";
                }
                break;
            case 12:
                if (adAction == 1) {
                    adPos = "list_newsfeed_show_%s";
                } else if (adAction == 2) {
                    adPos = "list_newsfeed_click_%s";
                }
                break;
            case 10:
                if (adAction == 1) {
                    adPos = "list_chaping_show_%s";
                } else if (adAction == 2) {
                    adPos = "list_chaping_click_%s";
                }

                break;
            case 8:
                if (adAction == 1) {
                    adPos = "game_chaping_show_%s";
                } else if (adAction == 2) {
                    adPos = "game_chaping_click_%s";
                }
                break;
            case 14:
                if (adAction == 1) {
                    adPos = "exit_newsfeed_show_%s";
                } else if (adAction == 2) {
                    adPos = "exit_newsfeed_click_%s";
                }
                break;
            default:
                break;
        }
        // An empty pattern means the pair was not recognised, so nothing is recorded rather than
        // an event with an empty name.
        if (!TextUtils.isEmpty(adPos)) {
            StatisticsUploader.getInstance().recordEvent("games_ad",
                String.format(Locale.getDefault(), adPos, channel));
        }
    }

    @Override
    public void onGameClick(String gameName, String gameId) {
        Logger.log("lds_game", "gameClickCallback: " + gameName + ",s1: " + gameId);
        StatisticsUploader.getInstance()
            .recordEvent("games", String.format(Locale.getDefault(), "click_%s", gameName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameSdk.release();
        AppContext.gameStateListener = null;
        AppContext.setAdActionListener(null);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setSysBarColor(-781019);
        setContentView(R.layout.activity_cmgame_layout);

        // The ad SDKs (1 and 2) and AdInitializer are set up before the game SDK init below.
        CommonUtils.uploadPendingRecords();
        AdSdkManager.SingletonHolder.INSTANCE.initSdk(1);
        AdSdkManager.SingletonHolder.INSTANCE.initSdk(2);
        AdInitializer.init(AppContext2.application);
        Application application = AppContext2.application;
        // 初始化游戏 SDK，只执行一次
        if (!SdkInitState.initialized) {
            SdkInitState.initialized = true;
            GameSdkConfig config = new GameSdkConfig();
            config.appId = "YOUR_APP_ID";
            config.appHost = "https://game-service.example";
            GameSdkConfig.TtAdConfig ttAdConfig = new GameSdkConfig.TtAdConfig();
            ttAdConfig.rewardVideoId = "";
            ttAdConfig.bannerId = "";
            ttAdConfig.interstitialId = "";
            ttAdConfig.fullVideoId = "";
            ttAdConfig.expressBannerId = "";
            ttAdConfig.expressInteractionId = "";
            ttAdConfig.gameEndExpressId = "";
            config.ttAdConfig = ttAdConfig;
            GameSdkConfig.GdtAdConfig gdtAdConfig = new GameSdkConfig.GdtAdConfig();
            gdtAdConfig.appId = "";
            gdtAdConfig.rewardVideoId = "";
            gdtAdConfig.interstitialId = "";
            config.gdtAdConfig = gdtAdConfig;
            config.rewardAdProbability = 40;
            config.interstitialAdProbability = 100;
            config.quitConfirmEnabled = false;
            GameSdk.init(application, config, new SdkCallback(), false);
            Logger.log("lds_game", "game sdk init finish");
        }

        GameView gameView = findViewById(R.id.gameView);
        GameView.n = this;
        Log.d("gamesdk_GameView", "inflate: ");
        // GameSdk.initialized is checked separately from SdkInitState. When it is false, only
        // account setup is skipped, and the ad and game-list setup below still runs.
        if (!GameSdk.initialized) {
            GameLogger.logger.error("gamesdk_start", "please call[init Account] after init");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // 避免短时间内重复初始化账号
            if (currentTimeMillis > 0L && currentTimeMillis - GameSdk.initAccountTime < 5000L) {
                String message = StringUtils.build("initCmGameAccount repeat called and curTime: ", currentTimeMillis,
                    " sInitAccountTime: ").append(GameSdk.initAccountTime).toString();
                GameLogger.logger.info("gamesdk_start", message);
            } else {
                // The time is stored before the account refresh, so a second creation within five
                // seconds is rejected even while the first refresh is still pending.
                GameSdk.initAccountTime = currentTimeMillis;
                GameLogger.logger.info("gamesdk_start", "initCmGameAccount right");
                UserAccountManager.SingletonHolder.INSTANCE.addCallback(new AccountCallback());
                GameSdk.refreshAccount();
                // The first app time is written only when none is stored yet (a value of 0). Later
                // runs keep the original value.
                if (AppTimeUtil.getPreviousAppTime() == 0L) {
                    GameDataUtils.putLong("cmgamesdk_apptime_previous", System.currentTimeMillis());
                }
            }
        }
        MemberManager.refresh();
        gameView.a(gameView.l);
        GameUISettingInfo settingInfo = GameUiSettings.settingInfo;
        // -1 means no background is configured. Any other value is applied as a drawable resource.
        if (settingInfo.getBackground() != -1) {
            gameView.setBackgroundResource(settingInfo.getBackground());
        }
        NativeAdManager adManager = NativeAdManager.getInstance();
        MemberInfoRes memberInfo = MemberManager.getMemberInfo();
        // For VIP members the shared loader is dropped so no loading-card ad is shown. Otherwise
        // the "loading_cardad_switch" value decides, and it defaults to true when nothing is
        // stored.
        if (memberInfo != null && memberInfo.isVip()) {
            adManager.loader = null;
            Log.i("gamesdk_ttNativeAdM", "loadAd Vip member not load ad");
        } else if (!GameDataUtils.getValue("", "loading_cardad_switch", true, boolean.class)) {
            GameLogger.logger.info("gamesdk_ttNativeAdM", "loadAd adSwitch is false");
        } else {
            String adId = AdIdConfig.getLoadingAdId();
            if (!TextUtils.isEmpty(adId)) {
                // The loader is created lazily on the shared manager and reused by later
                // creations. A missing ad id skips loading entirely.
                if (adManager.loader == null) {
                    adManager.loader = new NativeAdLoader(adId);
                }
                adManager.loader.load(false);
            }
        }
        FirstPacketManager.a(this);
        gameView.j = new ConnectivityReceiver(gameView);
        // The receiver is registered on the view's context for connectivity-change broadcasts.
        gameView.getContext().registerReceiver(gameView.j, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        MemberInfoRes vipInfo = MemberManager.getMemberInfo();
        // Member info is read again here, so VIP status is checked twice, once for the
        // loading-card ad and once for the list ad.
        if (vipInfo != null && vipInfo.isVip()) {
            GameLogger.logger.info("gamesdk_GameView", "showGameListExpressInteractionAd isvip");
        } else {
            CmGameAdLoader adLoader = new CmGameAdLoader(gameView, this);
            CmGameAdConfig adConfig = GameConfigHolder.adConfig;
            // A cached ad config is handed to the loader at once. Otherwise it is requested and
            // delivered to the same loader through the callback.
            if (adConfig != null) {
                adLoader.onConfigLoaded(adConfig);
            } else {
                GameDataUtils.requestAdConfig(new CmGameAdConfigCallback(adLoader));
            }
        }
        GameInfoManager infoManager = GameInfoManager.getInstance();
        GameViewCallback viewCallback = new GameViewCallback(gameView, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", AppContext.getAppId());
        params.put("version", 1);
        // The request body carries the app id and version 1. GameListCallback receives the
        // response together with the manager and the view callback.
        HttpClient.post(GameInfoManager.requestUrl, params, new GameListCallback(infoManager, viewCallback));
        // The listeners are registered only at the end of creation. onDestroy clears the state and
        // ad-action references but not this one.
        AppContext.gameListListener = this;
        AppContext.gameStateListener = this;
        AppContext.setAdActionListener(this);
    }
}

/*
 * Drives banner, reward video and interstitial ads for one game screen through a common controller
 * interface. initAd must run first: it stores the activity, the game name and id, the ad app and
 * placement ids from the SDK config, and the banner container. Each load method builds its ad
 * wrapper on first use and reloads it on later calls. Each show method reports whether the ad
 * appeared. All load and show methods return early while the activity is null, destroyed or
 * finishing. destroyAd clears the activity and all wrappers, so later calls do nothing until
 * initAd runs again.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtGameAd implements AdController {
    private final static String TAG = "gamesdk_GDTGameAd";
    public String gameId, gameName;
    public Activity activity;

    public ViewGroup bannerContainer;
    public GdtBannerAd bannerAd;
    public GdtRewardAd rewardAd;
    public GdtInteractionAd interactionAd;

    /**
     * Filled by initAd and passed to the ad wrappers on load.
     */
    public String appId, rewardPosId, bannerPosId, interPosId;

    @Override
    public void initAd(Activity activity, GameInfo gameInfo, ViewGroup contentView, ViewGroup interactionContainer1) {
        Log.i(TAG, "initAd");
        this.activity = activity;
        if (isActivityInvalid()) {
            Log.i(TAG, "initAd error activity is null");
            return;
        }
        gameName = gameInfo.getName();
        gameId = gameInfo.getGameId();
        SdkConfig2.SdkExtraInfo extraInfo = GameSdk.sdkConfig.extraInfo;
        appId = extraInfo.appId;
        rewardPosId = extraInfo.rewardPosId;
        bannerPosId = extraInfo.bannerPosId;
        interPosId = extraInfo.interPosId;
        bannerContainer = contentView;
    }

    @Override
    public void loadBannerAd() {
        Log.i(TAG, "loadBannerAd");
        if (isActivityInvalid()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            return;
        }
        // Created once and reused, so later calls load into the same container.
        if (bannerAd == null) {
            bannerAd = new GdtBannerAd(activity, bannerContainer);
        }
        bannerAd.loadAd(appId, bannerPosId, gameName, gameId);
    }

    @Override
    public boolean showBannerAd() {
        Log.i(TAG, "showBannerAd");
        if (isActivityInvalid()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            // A show request on a dead activity fails and also clears the banner container.
            hideBannerAd();
            return false;
        }
        boolean showRes = bannerAd != null && bannerAd.showAd();
        Log.i(TAG, "showBannerAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void hideBannerAd() {
        Log.i(TAG, "hideBannerAd");
        if (bannerAd != null) {
            // Hiding does more than change visibility: it collapses and empties the container and
            // sets the wrapper's loadState.
            ViewGroup container = bannerAd.container;
            if (container != null) {
                container.setVisibility(View.GONE);
                bannerAd.container.removeAllViews();
                bannerAd.loadState = 3;
            }
        }
    }

    @Override
    public void loadRewardAd() {
        Log.i(TAG, "loadRewardAd");
        if (isActivityInvalid()) {
            Log.i(TAG, "loadRewardAd activity destroyed");
            return;
        }
        if (rewardAd == null) {
            rewardAd = new GdtRewardAd(activity);
        }
        rewardAd.loadAd(appId, rewardPosId, gameName, gameId);
    }

    @Override
    public boolean showRewardAd(RewardCallback callback) {
        if (isActivityInvalid()) {
            Log.i(TAG, "showRewardAd activity destroyed");
            return false;
        }
        boolean showRes = false;
        if (rewardAd != null) {
            // The callback is attached before the show attempt, so it is in place whether or not
            // the ad appears.
            rewardAd.callback = callback;
            if (callback != null) {
                callback.setAdSource("\u4f18\u91cf\u6c47");
            }
            RewardVideoAD videoAd = rewardAd.rewardVideoAd;
            // the ad must not have been shown and must stay valid for at least one more second
            if (videoAd != null && !videoAd.hasShown()
                    && SystemClock.elapsedRealtime() < rewardAd.rewardVideoAd.getExpireTimestamp() - 1000L) {
                try {
                    rewardAd.rewardVideoAd.showAD();
                    Log.i("gamesdk_gdtReward", "showAd success");
                    showRes = true;
                } catch (Exception e) {
                    Log.e("gamesdk_gdtReward", "showAd: ", e);
                }
            }
            // A failed show is reported, and a fresh load starts with the ids the wrapper kept
            // from its last load, so a later call can succeed.
            if (!showRes) {
                rewardAd.report((byte) 4);
                rewardAd.loadAd(rewardAd.appId, rewardAd.posId, rewardAd.gameName, rewardAd.gameId);
                Log.i("gamesdk_gdtReward", "showAd fail");
            }
        }
        Log.i(TAG, "showRewardAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void loadInteractionAd() {
        Log.i(TAG, "loadInteractionAd");
        if (isActivityInvalid()) {
            Log.i(TAG, "loadInteractionAd activity destroyed");
            return;
        }
        if (interactionAd == null) {
            interactionAd = new GdtInteractionAd(activity, appId, interPosId, gameName);
        }
        interactionAd.loadAd();
    }

    @Override
    public boolean showInteractionAd() {
        if (isActivityInvalid()) {
            Log.i(TAG, "showInteractionAd activity destroyed");
            hideBannerAd();
            return false;
        }
        boolean showRes = interactionAd != null && interactionAd.showAd();
        Log.i(TAG, "showInteractionAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void destroyAd() {
        Log.i(TAG, "destroyAd");
        activity = null;
        // Each wrapper loses its activity reference before it is dropped, and the banner and
        // interstitial views are destroyed first; the next load builds new wrappers.
        if (rewardAd != null) {
            rewardAd.activity = null;
            rewardAd = null;
        }
        if (bannerAd != null) {
            bannerAd.activity = null;
            if (bannerAd.bannerView != null) {
                bannerAd.bannerView.destroy();
            }
            bannerAd = null;
        }
        if (interactionAd != null) {
            interactionAd.activity = null;
            if (interactionAd.interstitialAd != null) {
                interactionAd.interstitialAd.destroy();
            }
            interactionAd = null;
        }
    }

    /**
     * Guard checked before every load and show, and by showBannerAd and showInteractionAd to hide
     * the banner.
     */
    public final boolean isActivityInvalid() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }
}

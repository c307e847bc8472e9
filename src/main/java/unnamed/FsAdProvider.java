/*
 * Loads splash, banner and interstitial ads through the FS SDK loaders and turns their callbacks
 * into this app's listener calls, logging attempts, successes, failures, shows and clicks through
 * AdSdkManager. Each load passes the position id and the value from AdSdkManager's getAdInfo to
 * the SDK. Splash and interstitial loads use anonymous callbacks. Banner loads create one
 * FsBannerCallback per requested ad, and these callbacks share the banner fields below to count
 * outstanding loads and collect views.
 */
package unnamed;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.FSThirdAd;
import com.milavia.xm.ad.adloader.FSInterstitialAdLoader;
import com.milavia.xm.ad.adloader.FSSRFeedAdLoader;
import com.milavia.xm.ad.adloader.FSSplashAdLoader;
import com.milavia.xm.ad.adview.FSInterstitialADView;
import com.milavia.xm.ad.callback.FSFeedAdCallBack;
import com.milavia.xm.ad.callback.FSSplashAdCallBack;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.milavia.xm.ad.fsadview.FSSplashAD;
import com.milavia.xm.ad.listener.FSInterstitialADListener;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.fs.FSSelfRenderNormalBannerView;
import com.talrobex.ad.view.fs.FsSelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.List;

public class FsAdProvider implements AdLoader {

    /**
     * Holder for the latest loaded interstitial; it is set in onLoadSuccess and the click and
     * complete callbacks after that use it.
     */
    public AdDataHolder currentInterstitial;

    /**
     * Number of loads still outstanding for the latest loadBanner call; it starts at
     * request.adCount, drops by one on each failure or created view, and the result is decided
     * when it reaches 0.
     */
    public int pendingBannerCount;
    /**
     * Views created so far for the latest banner request; each loadBanner call replaces it with a
     * new list.
     */
    public List<BannerAdView> bannerViews;
    /**
     * Listener and request of the latest banner call, read by FsBannerCallback when it builds
     * views and reports results.
     */
    public BannerAdCallback bannerListener;
    public AdRequest bannerRequest;

    @Override
    public void loadSplash(AdRequest request, AdListener2 listener) {
        FSSplashAdLoader loader = new FSSplashAdLoader(request.context);
        String oaid = AdSdkManager.SingletonHolder.INSTANCE.getAdInfo();
        AdSdkManager.logTryLoad("fs", "splash", request.posId + ", oadi: " + oaid);
        loader.loadAD(request.posId, oaid, new FSSplashAdCallBack() {

            @Override
            public void onAdLoadedFail(int i, String s) {
                AdSdkManager.logLoadFail("fs", "splash", s, i);
                if (listener != null) {
                    listener.onAdLoadFailed(i, s);
                }
            }

            @Override
            public void onAdLoadSuccess() {
                Logger.log("ad_log", "fs onAdLoadSuccess");
            }

            @Override
            public void onClose() {
                AdSdkManager.logDismiss("fs", "splash");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onADShow() {
                AdSdkManager.logShow("fs", "splash");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                AdSdkManager.logClick("fs", "splash");
                // Turns on the SDK manager's logger, if there is one, before the click is passed
                // on.
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdsTimeUpdate(int totalTime) {
            }

            @Override
            public void onCreateThirdAD(List<FSThirdAd> list) {
                Logger.log("ad_log", "load fs third splash ad suc");
            }

            @Override
            public void onCreate(FSADView adView) {
                // The view from this loader is cast to FSSplashAD before it goes to the listener.
                FSSplashAD fsSplashAD = (FSSplashAD) adView;
                AdSdkManager.logLoadSuccess("fs", "splash", 1);
                if (listener != null) {
                    listener.onAdLoaded(fsSplashAD);
                }
            }

            @Override
            public void onZoomOut() {

            }

        });
    }

    /**
     * Starts request.adCount separate loads, each with its own callback. Success is reported only
     * when the last outstanding load creates a view. Failure is reported only when the last one
     * fails and no banner was created. With a count of 0, no load starts and the callback is never
     * called.
     */
    @Override
    public void loadBanner(final AdRequest request, final BannerAdCallback callback) {
        String oaid = AdSdkManager.SingletonHolder.INSTANCE.getAdInfo();
        AdSdkManager.logTryLoad("fs", "banner", request.posId + ", oaid: " + oaid);
        pendingBannerCount = request.adCount;
        bannerViews = new ArrayList<>();
        bannerListener = callback;
        bannerRequest = request;
        FSSRFeedAdLoader loader = new FSSRFeedAdLoader(request.context);
        // Example with adCount 3 and the results create, fail, create: the counter goes 2, 1, 0,
        // and onLoadSuccess receives the two created views.
        for (int i = 0; i < pendingBannerCount; i++) {
            loader.loadAD(request.posId, oaid, new FsBannerCallback(i));
        }
    }

    @Override
    public void loadRewardVideo(AdRequest request, final RewardAdCallback callback) {

    }

    @Override
    public void loadInterstitial(AdRequest request, final InterstitialCallback callback) {
        String oaid = AdSdkManager.SingletonHolder.INSTANCE.getAdInfo();
        AdSdkManager.logTryLoad("fs", "interstitial", request.posId + ", oaid: " + oaid);
        FSInterstitialAdLoader loader = new FSInterstitialAdLoader(request.context);
        loader.loadAD(request.posId, oaid, new FSInterstitialADListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(FSInterstitialADView fsInterstitialADView) {
                AdSdkManager.logLoadSuccess("fs", "interstitial", 1);
                AdSdkManager.logRenderSuccess("fs", "interstitial");
                currentInterstitial = new AdDataHolder(fsInterstitialADView);
                if (callback != null) {
                    // onLoaded and onPrepared are both called at once with the same holder, and
                    // then the holder is told it has loaded.
                    callback.onLoaded(currentInterstitial);
                    callback.onPrepared(currentInterstitial);
                }
                currentInterstitial.notifyLoaded();
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onAdLoadedFail(int errorCode, String msg) {
                AdSdkManager.logLoadFail("fs", "interstitial", msg, errorCode);
                if (callback != null) {
                    callback.onLoadFailed(errorCode, msg);
                }
            }

            @Override
            public void onADClicked() {
                AdSdkManager.logClick("fs", "interstitial");
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
                }
                // Uses the holder set by onLoadSuccess, so the click reaches the holder of the
                // most recent interstitial load.
                currentInterstitial.notifyClicked();
            }

            @Override
            public void onADComplete() {
                currentInterstitial.notifyCompleted();
            }

            @Override
            public void onCreateThirdAD(List<FSThirdAd> list) {
                Logger.log("ad_log", "load fs third interstitial ad suc");
                // Logs the values of getAppID, getADP and getADTypeName for each third-party ad;
                // nothing is passed on to the callback.
                for (FSThirdAd fsThirdAd : list) {
                    Logger.log("ad_log", "fsThirdAd: " + fsThirdAd.getAppID() + ", " + fsThirdAd.getADP()
                            + ", " + fsThirdAd.getADTypeName());
                }
            }

            @Override
            public void onADClicked(String s, String s1) {
                // This two-argument click variant only logs, under its own label, and does not
                // notify the holder.
                AdSdkManager.logClick("fs", "interstitial22");
            }
        });
    }

    /**
     * Callback for one banner load. It updates the provider's shared banner fields and keeps the
     * view it creates, so later show and click events from the same load reach that view.
     */
    public class FsBannerCallback implements FSFeedAdCallBack {
        public int index;
        private BannerAdView createdView;

        public FsBannerCallback(int index) {
            this.index = index;
        }

        @Override
        public void onAdLoadedFail(int i, String s) {
            AdSdkManager.logLoadFail("fs", "banner", s, i);
            // The error code and message passed on come from the last failing load; earlier
            // failures are only logged.
            pendingBannerCount--;
            if (pendingBannerCount == 0 && AppContext2.isCollectionEmpty(bannerViews)) {
                if (bannerListener != null) {
                    bannerListener.onLoadFailed(i, s);
                }
            }
        }

        @Override
        public void onCreate(FSADView adView) {
            FSFeedAD fsFeedAD = (FSFeedAD) adView;
            AdSdkManager.logLoadSuccess("fs", "banner", 1);
            pendingBannerCount--;
            BannerAdView banner;
            // style 2: small banner
            if (bannerRequest.styleType == 2) {
                banner = new FsSelfRenderSmallBannerView(bannerRequest.context, bannerRequest);
            } else {
                banner = new FSSelfRenderNormalBannerView(bannerRequest.context, bannerRequest);
            }
            banner.adData = new AdHolder(fsFeedAD);
            // Kept so that onADShow and onClick from this same load can reach the view.
            createdView = banner;
            bannerViews.add(banner);
            // Only the load that brings the counter to 0 reports success, and it passes the whole
            // list, including views from other callbacks.
            if (pendingBannerCount == 0) {
                if (bannerListener != null) {
                    bannerListener.onLoadSuccess(bannerViews);
                }
                // With autoLoad set, each collected view starts loading right after the listener
                // has the list.
                if (bannerRequest.autoLoad) {
                    for (BannerAdView banner1 : bannerViews) {
                        banner1.loadAd();
                    }
                }
            }
        }

        @Override
        public void onCreateThirdAD(List<FSThirdAd> list) {
            Logger.log("ad_log", "fs banner onCreateThirdAD: " + list.size());
        }

        @Override
        public void onADShow() {
            AdSdkManager.logShow("fs", "banner");
            // Ignored while this callback's banner has not been created.
            if (createdView != null) {
                createdView.onShow();
            }
        }

        @Override
        public void onADCloseClicked() {

        }

        @Override
        public void onClick() {
            // The click is always logged, but the view is notified only after onCreate has run for
            // this load.
            AdSdkManager.logClick("fs", "banner");
            if (createdView != null) {
                createdView.onClick();
            }
        }

    }
}

/*
 * Wraps a full-screen video ad from either the TT or the Ks SDK as an ActivityTask, with sdk set
 * to 1 or 4 by whichever constructor is used. When the task gets an activity, onActivityReady
 * records showTime, attaches the matching inner listener and shows the ad. The listeners forward
 * show, click, close and video-end events to holder, and video end is reported as a reward.
 * destroy reports completion, canReplaceAd uses showTime to decide on replacement, and isReady
 * also asks a Ks ad whether it is still enabled.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenVideoAdAdapter extends ActivityTask {
    /**
     * May be null; every forward checks it first, so events that arrive with no holder are
     * dropped.
     */
    public AdEventListener holder;
    /** The SDK's ad object. */
    public final Object ad;
    /** When the ad was shown (SystemClock.elapsedRealtime). */
    public long showTime;

    public FullScreenVideoAdAdapter(TTFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        // sdk is inherited from ActivityTask and selects the branch taken in onActivityReady and
        // isReady.
        sdk = 1;
    }

    /**
     * Releasing the ad ends its task: the listener hears onComplete.
     */
    @Override
    public void destroy() {
        super.destroy();
        AdEventListener listener = this.holder;
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    /**
     * A shown Pangle download ad may be replaced after it has been on screen for 10 s, when the ad
     * config allows replacing.
     */
    public boolean canReplaceAd() {
        // The checks run in order, and each failing one logs its own reason before the method
        // returns false.
        if (AdConfig.SingletonHolder.instance.replaceAdEnable) {
            Object ad = this.ad;
            // Only interaction type 4 is accepted here.
            boolean validCreative = ad instanceof TTFullScreenVideoAd && ((TTFullScreenVideoAd) ad).getInteractionType() == 4;
            if (validCreative) {
                // For example, an ad shown at 1000 ms and checked at 11500 ms gives 10500, which
                // is over 10000, so the result is true; exactly 10000 ms is not enough.
                long totalTime = SystemClock.elapsedRealtime() - showTime;
                if (totalTime - 10000 > 0) {
                    return true;
                }
                LogUtil.log("ad_log", "replace ad but tt not show 10s show?", totalTime);
            } else {
                LogUtil.log("ad_log", "replace ad but not tt download ad");
            }
        } else {
            LogUtil.log("ad_log", "replace ad but not enable");
        }
        return false;
    }

    public FullScreenVideoAdAdapter(KsFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        sdk = 4;
    }

    @Override
    public void onActivityReady(Activity activity) {
        int localType = sdk;
        // showTime is stamped before the show call and for either sdk, so canReplaceAd measures
        // from the show request and not from the SDK's show event.
        showTime = SystemClock.elapsedRealtime();
        if (localType == 1) {
            Object adObj = this.ad;
            if (adObj instanceof TTFullScreenVideoAd) {
                TTFullScreenVideoAd tt = (TTFullScreenVideoAd) adObj;
                tt.setFullScreenVideoAdInteractionListener(new TtTaskListener());
                tt.showFullScreenVideoAd(activity);
            }
        } else if (localType == 4) {
            Object adObj = this.ad;
            if (adObj instanceof KsFullScreenVideoAd) {
                KsFullScreenVideoAd ks = (KsFullScreenVideoAd) adObj;
                ks.setFullScreenVideoAdInteractionListener(new KsTaskListener());
                ks.showFullScreenVideoAd(activity, null);
            }
        }
    }

    /** Still valid and, for a Kuaishou ad, still usable by the SDK. */
    public boolean isReady() {
        boolean readyState = isValid();
        // Ads from sdk 1 rely on isValid alone.
        if (sdk != 4) {
            return readyState;
        }
        Object ad = this.ad;
        if (!(ad instanceof KsFullScreenVideoAd)) {
            return readyState;
        }
        // Both conditions must hold, so an invalid task or a disabled Ks ad is not ready.
        return readyState && ((KsFullScreenVideoAd) ad).isAdEnable();
    }

    /** The events of a shown Pangle video, passed to holder. */
    public class TtTaskListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdShow() {
            if (holder != null) {
                holder.onShow(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (holder != null) {
                holder.onClick(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onAdClose() {
            if (holder != null) {
                holder.onClose(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onVideoComplete() {
            // Completing the video is what counts as a reward here; skipping it reports nothing.
            if (holder != null) {
                holder.onReward(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    }

    /** The events of a shown Kuaishou video, passed to holder. */
    public class KsTaskListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (holder != null) {
                holder.onClick(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onPageDismiss() {
            if (holder != null) {
                holder.onClose(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            LogUtil.log("ad_log", "ks full_screen_video play error: " + code + ", " + extra);
        }

        @Override
        public void onVideoPlayEnd() {
            if (holder != null) {
                holder.onReward(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onVideoPlayStart() {
            // For Ks ads, play start stands in for the show event, and play errors are only
            // logged.
            if (holder != null) {
                holder.onShow(FullScreenVideoAdAdapter.this);
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}

/*
 * Base page for rewarded video ads that turns ad SDK callbacks into logs, statistics and calls to
 * abstract hooks for subclasses. Load errors go from onAdError to onLoadFailed. Show failures go
 * from onAdLoadFailed to onShowError, after the overlay is hidden and the SDK's own ad page is
 * closed if it is in front. Both paths build event names with getAdSourceName and report them
 * under getAdPosition through reportStat. showOverlay and onAdLoadFailed share rewardVideoView,
 * and both match the front activity from ActivityTracker against getActivityClassName for the same
 * bidding type.
 */
package com.talrobex.battery.business.ad;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.talrobex.newad.activity.AbsRewardVideoActivityNew;
import com.qq.e.ads.PortraitADActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.ActivityTracker;
import unnamed.LogUtil;
import unnamed.RewardListener;
import unnamed.Analytics;

public abstract class BaseRewardVideoActivity extends AbsRewardVideoActivityNew implements RewardListener {

    /**
     * The overlay set by showOverlay; it is null until then and is hidden again on a show failure.
     */
    public View rewardVideoView;

    public boolean isRetryEnabled() {
        return false;
    }

    public boolean isCloseButtonEnabled() {
        return false;
    }


    //-----------------抽象方法----------------------------------
    public abstract void onLoadFailed(int biddingType, int errorCode, String errorMessage);

    public abstract void onShowError(int biddingType, String errorMessage);

    public abstract String getAdPosition();


    @Override
    public void onAdError(int biddingType, int errorCode, String errorMessage) {
        LogUtil.log("ad_log",
                "load reward video failed, source = " + biddingType
                        + ", errorCode = " + errorCode
                        + "," + "errorMessage: " + errorMessage);
        if (shouldShowOverlay()) {
            // For example, bidding type 2 with errorCode 5 reports excitation_gdt_fail_5, while an
            // unknown type gives an empty source name, as in excitation__fail_5.
            reportStat(String.format(Locale.getDefault()
                    , "excitation_%s_fail_%d"
                    , getAdSourceName(biddingType)
                    , errorCode));
        }
        onLoadFailed(biddingType, errorCode, errorMessage);
    }

    @CallSuper
    @Override
    public void onAdLoadFailed(int biddingType, String errorMessage) {
        LogUtil.log("ad_log", "reward video error, source = " + biddingType
                + "," + "errorMessage: " + errorMessage);
        if (shouldShowOverlay()) {
            // Same event family with nocache in place of the error code, for example
            // excitation_kshou_fail_nocache for type 4.
            reportStat(String.format(Locale.getDefault(), "excitation_%s_fail_nocache"
                    , getAdSourceName(biddingType)));
        }
        if (rewardVideoView != null) {
            rewardVideoView.setVisibility(View.GONE);
        }
        // close the ad SDK's page if it is the current activity
        WeakReference<Activity> weakCurrentActivity = ActivityTracker.getInstance().activityRef;
        // contains on the class name string matches an equal name. For an unknown bidding type the
        // name is empty, which contains no real class name, so nothing is finished.
        if (weakCurrentActivity != null && weakCurrentActivity.get() != null
                && getActivityClassName(biddingType).contains(weakCurrentActivity.get().getClass().getName())) {
            // Any exception from finishing the SDK page is ignored so that onShowError below still
            // runs.
            try {
                weakCurrentActivity.get().finish();
            } catch (Exception exception) {
                // do noting
            }
        }
        onShowError(biddingType, errorMessage);
    }


    /**
     * 填充覆盖式view
     *
     * @return 覆盖式view
     */
    public View getOverlayView() {
        // Returning null makes showOverlay do nothing; a subclass overrides this to supply a view.
        return null;
    }

    public boolean shouldShowOverlay() {
        return true;
    }


    /**
     * Maps the bidding type to the name used in stat events: 1, 2 and 4 are named, and every other
     * value gives an empty string.
     */
    public String getAdSourceName(int channelId) {
        switch (channelId) {
            case 1:
                return "toutiao";
            case 4:
                return "kshou";
            case 2:
                return "gdt";
            default:
                return "";
        }
    }

    public final void reportStat(String statName) {
        Analytics.getInstance().onEvent(getAdPosition(), statName);
    }

    public abstract void onRewardSubtitle(String subTitle);

    public abstract void onRewardTitle(String title);

    public abstract void onRewardClick(int biddingType);

    public abstract void onRewardShown(int biddingType);

    public abstract void onRewardClose(int biddingType);

    public abstract void onRewardSuccess(int biddingType);

    public abstract void onVideoStop(int biddingType);

    /**
     * Gives each SDK's full-screen portrait ad page by class name, keyed by the same bidding types
     * as getAdSourceName; callers use it to tell whether the front activity belongs to that SDK.
     */
    public final String getActivityClassName(int biduingType) {
        switch (biduingType) {
            case 2:
                return PortraitADActivity.class.getName();
            case 1:
                return Stub_Standard_Portrait_Activity.class.getName();
            case 4:
                return KsRewardVideoActivity.class.getName();
            default:
                return "";
        }
    }

    public final void showOverlay(int biddingType) {

        // getOverlayView is called here and again below, so an override must return the same view
        // each time for the checked view and the added view to match.
        if (getOverlayView() == null) {
            return;
        }

        rewardVideoView = getOverlayView();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WeakReference<Activity> weakCurrentActivity = ActivityTracker.getInstance().activityRef;
        if (weakCurrentActivity != null && weakCurrentActivity.get() != null) {
            Activity activity = weakCurrentActivity.get();
            String cliseName = getActivityClassName(biddingType);
            // The overlay is added only when the front activity is this SDK's ad page; otherwise
            // rewardVideoView is set but never attached.
            boolean isRelateAdActivity = cliseName.contains(activity.getClass().getName());
            if (isRelateAdActivity) {
                // The view goes into the ad page's content at full width and its own height.
                activity.addContentView(rewardVideoView, layoutParams);
                // 5S钟内消失
                rewardVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is hidden, not removed, so it stays in the ad page's layout
                        // until that page goes away.
                        rewardVideoView.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        }
    }

    /** Set once the reward video has been shown (RewardVideoListener). */
    public boolean adShown;
    /** The page name in the page-show stats. */
    public String pageTag = getClass().getSimpleName();

    /** Fills the loading view (coinIcon, rootView, taskContentView) before the ad shows; none by default. */
    public void setupLoadingView() {
    }

    /** How long the loading view stays, in ms; 0 by default. */
    public long getLoadingDuration() {
        return 0L;
    }

    /** Shows the page part named fragmentTag; nothing to show by default. */
    public void showFragment(String fragmentTag) {
    }

    /** Takes the view of the shown ad; unused by default. */
    public void bindAdView(View view) {
    }
}

/*
 * Forwards reward-video events from the FS ad view to an AbsRewardVideoActivity, passing the
 * constant 7 as the source on every activity call. Load success is reported first. The view is
 * then either shown at once or parked on the activity for a later show, depending on the
 * activity's delayShow flag. Reward and load-start events are ignored.
 */
package unnamed;

import com.milavia.xm.ad.fsadview.FSRewardVideoView;
import com.milavia.xm.ad.listener.FSRewardVideoADListener;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

import java.util.List;

public class FsRewardVideoListener implements FSRewardVideoADListener {
    public final AbsRewardVideoActivity activity;

    public FsRewardVideoListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClose() {
        activity.onAdClose(7);
    }

    @Override
    public void onADShow() {
        activity.reportAdShow(7);
        activity.onAdShow(7);
    }

    @Override
    public void onADClicked() {
        AbsRewardVideoActivity.notifyAdClicked(activity, 7);
    }

    @Override
    public void onADReward() {

    }

    @Override
    public void onADVideoPlayComplete() {
        activity.onVideoComplete(7);
    }

    /**
     * Success is reported even when the activity is already destroyed; only the show step is
     * skipped then, so the view is neither shown nor stored.
     */
    @Override
    public void onLoadSuccess(FSRewardVideoView view) {
        activity.onLoadSuccess(7);
        if (activity.isActivityDestroyed()) {
            return;
        }
        if (activity.delayShow) {
            activity.pendingAd = view;
        } else {
            view.showAD();
        }
    }

    @Override
    public void onAdLoadedFail(int i, String s) {
        activity.onLoadFailed(7, i, s);
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Only logs how many items were created; nothing is forwarded to the activity.
     */
    @Override
    public void onCreateThirdAD(List list) {
        Logger.log("ad_log", "fs rewardVideo onCreateThirdAD: " + list.size());
    }
}

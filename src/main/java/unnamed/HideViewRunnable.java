/*
 * Hides the reward video activity's rewardVideoView with GONE when run; as it touches a view, it
 * must run on the main thread.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.ad.BaseRewardVideoActivity;

public class HideViewRunnable implements Runnable {

    public final BaseRewardVideoActivity activity;

    public HideViewRunnable(BaseRewardVideoActivity rewardVideoActivity) {
        this.activity = rewardVideoActivity;
    }

    @Override
    public void run() {
        activity.rewardVideoView.setVisibility(View.GONE);
    }
}

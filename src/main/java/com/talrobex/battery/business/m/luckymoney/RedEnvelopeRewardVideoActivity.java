/*
 * Reward-video page for the red-envelope flow, using ad position "red_ad". resultCode starts at
 * 1001 and becomes 1000 only on onRewardSuccess. It is reset to 1001 on a load or show failure,
 * and it is set as the activity result whenever closePage runs. Back presses are ignored, so only
 * these ad callbacks close the page.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrobex.battery.business.ad.BaseRewardVideoActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext;

public class RedEnvelopeRewardVideoActivity extends BaseRewardVideoActivity {

    public static Intent createIntent(String adPos) {
        Intent intent = new Intent(AppContext.context, RedEnvelopeRewardVideoActivity.class);
        intent.putExtra("extra_ad_pos", adPos);
        return intent;
    }

    /**
     * The default covers closing without a reward.
     */
    public int resultCode = 1001;

    @Override
    public String getAdPosition() {
        return "red_ad";
    }

    @Override
    public void onBackPressed() {
        // nothing.
    }

    public void initViews() {
        rootView.setBackgroundColor(0xFFEE2C32);
        taskContentView.setText(R.string.lucky_money_coming_soon);
    }

    @Override
    public View getOverlayView() {
        // Inflated without a parent, so the layout root's params are not applied here.
        View maskView = LayoutInflater.from(this).inflate(R.layout.layout_video_reward_mask, null);
        TextView description = (TextView) maskView.findViewById(R.id.description);
        if (description != null) {
            description.setText(R.string.the_red_envelope_comes_after_the_advertisement);
        }
        return maskView;
    }

    @Override
    public void onRewardClick(int adType) {

    }

    @Override
    public void onRewardShown(int adType) {

    }

    @Override
    public void onRewardTitle(String title) {
        // A title callback ends the page at once with adSuccess true, and resultCode keeps
        // whatever value it already holds.
        closePage(true);
    }

    @Override
    public void onRewardSubtitle(String subTitle) {

    }

    @Override
    public void onVideoStop(int adType) {

    }

    @Override
    public void onLoadFailed(int adType, int adRequestType, String msg) {
        resultCode = 1001;
        closePage(true);
    }

    @Override
    public void onShowError(int adType, String msg) {
        resultCode = 1001;
        closePage(true);
    }

    @Override
    public void onRewardSuccess(int adType) {
        resultCode = 1000;
    }

    @Override
    public void onRewardClose(int adType) {
        // Closing after a reward keeps 1000, and closing without one keeps 1001.
        closePage(false);
    }

    @Override
    public void closePage(boolean adSuccess) {
        // The result is set before the parent's closePage runs, so it is already in place when the
        // page closes.
        setResult(resultCode);
        super.closePage(adSuccess);
    }
}

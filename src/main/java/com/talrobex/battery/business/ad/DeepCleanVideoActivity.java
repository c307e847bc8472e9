/*
 * Runs the rewarded video that unlocks deep cleaning and returns result code 1000 to its caller on
 * reward, or 1001 on timeout or show failure. createLaunchIntent decides whether the video is
 * needed at all. showFragment starts a five-second timer that closes the page if no ad has shown,
 * and onVideoStop cancels it. onRewardSuccess stores the unlock time and broadcasts
 * action_refresh_deep_lock_status, and finish then opens the deep clean page when the result is
 * 1000.
 */
package com.talrobex.battery.business.ad;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.framework.statist.GuideStatistBean;
import com.power.sjsdzj1sdlja.R;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.Analytics;
import unnamed.MainThread2;
import unnamed.PrefsStore;
import unnamed.SdkNameUtils;
import unnamed.StatistManager;

public class DeepCleanVideoActivity extends BaseRewardVideoActivity {

    /**
     * When deep clean is not locked the caller gets the deep clean page directly. When it is
     * locked and the network is down, a toast shows and null comes back, so callers must check for
     * null before starting the intent.
     */
    public static Intent createLaunchIntent() {
        if (!DeepClearActivity.isLocked()) {
            return new Intent(AppContext.application, DeepClearActivity.class);
        } else if (!AppContext.isNetworkAvailable()) {
            AppContext.showToast(R.string.network_error);
            return null;
        }
        Intent intent = new Intent(AppContext.application, DeepCleanVideoActivity.class);
        intent.putExtra("extra_ad_pos", "unlock_deep_clean_ad");
        return intent;

    }

    /**
     * Runs five seconds after showFragment. If adShown is still false by then, the page closes
     * with result 1001; otherwise it does nothing.
     */
    public final Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            if (adShown) {
                return;
            }
            setResult(1001);
            // resultCode is stored as well because closePage sets the result again from it.
            resultCode = 1001;
            closePage(false);
        }
    };
    public int resultCode = 0;

    @Override
    public void setupLoadingView() {
        coinIcon.setImageResource(R.drawable.deep_clean_unlock_icon);
        // The 0xCD alpha, 205 of 255 or about 80 percent, makes the backdrop mostly opaque black.
        rootView.setBackgroundColor(0xCD000000);
        taskContentView.setText(R.string.deep_clean_reward_video_loading_text);
    }

    @Override
    public long getLoadingDuration() {
        return 5000L;
    }

    @Override
    public String getAdPosition() {
        // Because shouldShowOverlay is false, the base error paths skip reportStat, so this null
        // position is not used there.
        return null;
    }

    @Override
    public void closePage(boolean force) {
        // Every close sets the result from resultCode, so it stays 0 unless a reward, timeout or
        // show error changed it.
        setResult(resultCode);
        super.closePage(force);
    }

    @Override
    public void showFragment(String fragmentTag) {
        // Posted before the base shows the fragment, so the five seconds count from this call.
        MainThread2.handler.postDelayed(autoCloseTask, 5000L);
        super.showFragment(fragmentTag);
    }

    /**
     * Back does nothing, so the page leaves only through closePage or finish.
     */
    @Override
    public void onBackPressed() {
        // do noting
    }


    @Override
    public boolean shouldShowOverlay() {
        return false;
    }

    @Override
    public void onRewardClose(int biddingType) {
        closePage(false);
    }

    @Override
    public void finish() {
        // Only a rewarded run opens DeepClearActivity; a result of 1001 or 0 just closes the page.
        if (resultCode == 1000) {
            startActivity(DeepClearActivity.newIntent());
        }
        super.finish();
    }

    @Override
    public void onRewardClick(int biddingType) {
        Analytics.getInstance().onEvent("deepclean_ad", String.format(Locale.getDefault(), "unlock_reward_video_click_%s", SdkNameUtils.getName(biddingType)));
    }

    @Override
    public void onRewardShown(int biddingType) {
        AppContext.showToast(R.string.deep_clean_unlock_toast);
        Analytics.getInstance().onEvent("deepclean_ad", String.format(Locale.getDefault(), "unlock_reward_video_show_%s", SdkNameUtils.getName(biddingType)));
    }

    @Override
    public void onRewardSuccess(int biddingType) {
        resultCode = 1000;
        AppContext.showToast(R.string.deep_clean_unlock_suc);
        Analytics.getInstance().onEvent("deepclean", "unlock_suc");
        PrefsStore.putLong("sp_last_deep_clean_unlock_time", System.currentTimeMillis(), null);
        // This is a local broadcast, so only receivers registered with LocalBroadcastManager in
        // this process get it.
        LocalBroadcastManager.getInstance(AppContext.application).sendBroadcast(new Intent("action_refresh_deep_lock_status"));
    }

    @Override
    public void onVideoStop(int biddingType) {
        MainThread2.handler.removeCallbacks(autoCloseTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatistManager.getInstance().record(new GuideStatistBean("adshow_full",
                pageTag, "", "TIME_PAGE_SHOW",
                SystemClock.elapsedRealtime()));
    }

    @Override
    public void onShowError(int biddingType, String errorMsg) {
        // Set before closePage, which reads resultCode. The stat below is sent with error code 0
        // because this callback carries no code.
        resultCode = 1001;
        closePage(true);
        Analytics.getInstance().onEvent("deepclean_ad", String.format(Locale.getDefault(), "excitation_%s_fail_%d", SdkNameUtils.getName(biddingType), 0));
    }

    @Override
    public void onLoadFailed(int biddingType, int errorCode, String errorMessage) {
        // A load failure only shows a toast and reports the error; it neither changes resultCode
        // nor closes the page.
        AppContext.showToast(R.string.deep_clean_unlock_fail);
        Analytics.getInstance().onEvent("deepclean_ad", String.format(Locale.getDefault(), "excitation_%s_fail_%d", SdkNameUtils.getName(biddingType), errorCode));
    }

    @Override
    public void bindAdView(View view) {
    }

    @Override
    public void onRewardTitle(String title) {
    }

    @Override
    public void onRewardSubtitle(String subTitle) {
    }
}

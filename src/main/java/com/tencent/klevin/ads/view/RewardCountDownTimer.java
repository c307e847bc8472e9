/*
 * A countdown that drives the reward video's timer. Each tick stores the remaining whole seconds,
 * shows them, works out how many seconds of viewing are still needed for the reward, and either
 * updates the tip text or fires onRewardReady. It fires the quarter, half and three-quarter play
 * tracking when the seconds match the given marks, shows the skip view at showButtonTime and
 * records the played milliseconds. onFinish shows 0, marks play as finished, unlocks skip and
 * grants the reward if it is still pending.
 */
package com.tencent.klevin.ads.view;

import android.os.CountDownTimer;
import android.view.View;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.TrackReporter;

public class RewardCountDownTimer extends CountDownTimer {

    /**
     * The marks are remaining-seconds values compared with ==, so a mark is hit only if a tick's
     * truncated seconds equal it exactly.
     */
    public final int showButtonTime;
    public final int threeQuarterTime;
    public final int halfTime;
    public final int quarterTime;
    public final RewardAdActivity activity;

    public RewardCountDownTimer(RewardAdActivity rewardAdActivity, long millisInFuture, long countDownInterval, int quarterTime, int halfTime, int threeQuarterTime, int showButtonTime) {
        super(millisInFuture, countDownInterval);
        activity = rewardAdActivity;
        this.quarterTime = quarterTime;
        this.halfTime = halfTime;
        this.threeQuarterTime = threeQuarterTime;
        this.showButtonTime = showButtonTime;
    }

    @Override
    public void onFinish() {
        ARMLog.v("KLEVINSDK_rewardAd", "onFinish");
        RewardAdActivity.setPlayFinished(activity, true);
        RewardAdActivity.getCountDownView(activity).setText("0");
        RewardAdActivity.getSkipView(activity).setVisibility(View.VISIBLE);
        RewardAdActivity.getSkipView(activity).setClickable(true);
        // The reward is granted here only if time was still left on the last tick. Setting the
        // value to 0 afterwards means later checks see nothing remaining.
        if (RewardAdActivity.getRemainingRewardTime(activity) > 0) {
            RewardAdActivity.onRewardReady(activity);
            RewardAdActivity.setRemainingRewardTime(activity, 0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast binds before the division, so the millis become an int first and are then
        // truncated to whole seconds, e.g. 14,600 ms gives 14.
        int seconds = (int) millisUntilFinished / 1000;
        RewardAdActivity.setCountDownSeconds(activity, seconds);
        ARMLog.v("KLEVINSDK_rewardAd", "onTick:" + RewardAdActivity.getCountDownSeconds(activity));
        RewardAdActivity.getCountDownView(activity).setText(String.valueOf(seconds));
        // Remaining reward time is the reward duration minus the elapsed seconds, where elapsed is
        // video seconds minus remaining seconds. For example, a 30 s video with a 15 s reward and
        // 20 s left gives 15 - (30 - 20) = 5.
        RewardAdActivity.setRemainingRewardTime(activity, RewardAdActivity.getRewardDuration(activity) - ((int) (RewardAdActivity.getVideoDuration(activity) / 1000L) - seconds));
        if (RewardAdActivity.getRemainingRewardTime(activity) > 0) {
            RewardAdActivity.getRewardTipView(activity).setText("再观看 " + RewardAdActivity.getRemainingRewardTime(activity) + " 秒可获得奖励");
        } else if (RewardAdActivity.getRemainingRewardTime(activity) == 0) {
            RewardAdActivity.onRewardReady(activity);
        }

        if (seconds == quarterTime) {
            ARMLog.i("KLEVINSDK_rewardAd", "上报 quarter");
            TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(), "ad_apk_play_one_quarter", "{PLAY_EVENT_TYPE}");
        }
        if (seconds == halfTime) {
            ARMLog.i("KLEVINSDK_rewardAd", "上报 half");
            TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(), "ad_apk_play_one_half", "{PLAY_EVENT_TYPE}");
        }
        if (seconds == threeQuarterTime) {
            ARMLog.i("KLEVINSDK_rewardAd", "上报 threeQuarter");
            TrackReporter.getInstance().report(activity.adBean.getPlay_track_urls(), "ad_apk_play_three_quarter", "{PLAY_EVENT_TYPE}");
        }
        if (seconds == showButtonTime) {
            RewardAdActivity.getSkipView(activity).setVisibility(View.VISIBLE);
            RewardAdActivity.getSkipView(activity).setClickable(true);

        }


        // Played time is in milliseconds, the video duration minus what is left, e.g. 30,000 -
        // 12,000 = 18,000.
        RewardAdActivity.setPlayedTime(activity, (int) (RewardAdActivity.getVideoDuration(activity) - millisUntilFinished));
    }
}

/*
 * Full-screen page that loads a rewarded video for the position in the extra_ad_pos intent extra,
 * spins a coin icon while waiting, and shows the ad once it is delivered. deliverAd shows an ad at
 * once on a running page but parks it in pendingAd while paused, and onResume shows the parked ad
 * 200 ms later. Without a position the page closes through closePage, which keeps it open at least
 * 2000 ms from startTime. onAdClick reports a click event named after the ad source.
 */
package com.talrobex.newad.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.battery.business.ad.BaseRewardVideoActivity;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeRewardVideoActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.newad.R;
import com.talrobex.newad.cache.AdBridgeLoader;

import java.util.Locale;

import unnamed.AdSdkManager;
import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.RewardAdListener;
import unnamed.RewardVideoAdHolder;
import unnamed.RewardVideoListener;

/**
 * 抽象激励视频广告页逻辑。
 */

public abstract class AbsRewardVideoActivityNew extends BaseFrameActivity {

    public String adPos;

    public AdBridgeLoader adLoader;

    /**
     * Starts true so an ad delivered before the first onResume is parked in pendingAd instead of
     * shown.
     */
    public boolean isPaused = true;

    /**
     * Ad parked by deliverAd while paused; the resume runnable clears it whether or not it was
     * shown.
     */
    public RewardVideoAdHolder pendingAd;

    public abstract void onAdError(int source, int type, String msg);

    public abstract void onAdLoadFailed(int type, String msg);


    public View rootView;
    public TextView taskContentView;
    public ImageView coinIcon;

    /**
     * Set just before the load starts; closePage(true) keeps the page open until 2000 ms after
     * this time.
     */
    public long startTime;
    /** Price of the ad shown last, set by its listener. */
    public int cpm;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reward_video);
        taskContentView = findViewById(R.id.tv_reward_video_task_content);
        rootView = findViewById(R.id.root_view);
        coinIcon = findViewById(R.id.iv_icon_coin);
        // Any subclass that is not a RedEnvelopeRewardVideoActivity must be a
        // BaseRewardVideoActivity, or the cast in the else branch throws ClassCastException.
        if (this instanceof RedEnvelopeRewardVideoActivity) {
        AbsRewardVideoActivityNew redEnvelopeActivity = (RedEnvelopeRewardVideoActivity) this;
        redEnvelopeActivity.rootView.setBackgroundColor(-1168334);
        redEnvelopeActivity.taskContentView.setText(com.power.sjsdzj1sdlja.R.string.lucky_money_coming_soon);
        } else {
            ((BaseRewardVideoActivity) this).setupLoadingView();
        }
        // 金币图标持续绕Y轴旋转
        ObjectAnimator animator = ObjectAnimator.ofFloat(coinIcon, "rotationY", 0.0F, 360.0F).setDuration(1000L);
        // The values -1 and 1 are ValueAnimator.INFINITE and RESTART, so the one-second spin
        // repeats from 0 degrees indefinitely.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.start();
        // 1. 先请求广告
        adPos = getIntent().getStringExtra("extra_ad_pos");
        RewardAdListener callback = new RewardAdListener(this);
        // The loader is built only for a non-empty position; it shows nothing itself and hands the
        // loaded ad to RewardAdListener.
        if (!TextUtils.isEmpty(adPos)) {
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.adCallback = callback;
            loader.activity = this;
            loader.context = this;
            loader.adPos = adPos;
            loader.adContainer = null;
            loader.loadOnResume = false;
            loader.showOnLoad = false;
            loader.listener = null;
            loader.bidFloor = -1.0F;
            loader.prefix = null;
            loader.statKey = null;
            adLoader = loader;
        }
        startTime = System.currentTimeMillis();
        // With no position the page closes via closePage(true); since startTime was just set, that
        // waits about 2000 ms.
        if (TextUtils.isEmpty(adPos)) {
            Logger.log("ad_log", "data error: " + adPos);
            closePage(true);
        } else {
            Logger.log("ad_log", "try load reward video: " + adPos);
            adLoader.loadAd();
            ((BaseRewardVideoActivity) this).showFragment(adPos);
        }
    }

    /**
     * 激励视频广告点击上报
     */
    public static void onAdClick(AbsRewardVideoActivityNew activity, int source) {
        if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(true);
        }
        BaseRewardVideoActivity rewardActivity = (BaseRewardVideoActivity) activity;
        Logger.log("ad_log", "reward video ad click, source = " + source);
        // If getAdSourceName returns "abc" for the source, the reported event is
        // excitation_click_abc.
        rewardActivity.reportStat(String.format(Locale.getDefault(), "excitation_click_%s", rewardActivity.getAdSourceName(source)));
    }

    /**
     * delayed为true时页面至少停留2秒再关闭，否则立刻关闭
     */
    public void closePage(boolean delayed) {
        Logger.log("ad_log", "closePage: " + delayed);
        if (delayed) {
            // For example, 500 ms after start the close runnable is posted for 1500 ms later; at
            // 2300 ms the page finishes immediately.
            long diff = System.currentTimeMillis() - startTime;
            if (diff >= 2000) {// 如果时间已经超过2000了，直接关闭
                finish();
            } else {// 如果没超过，我们延迟到2秒左右
                MainThread2.handler.postDelayed(closeRunnable, 2000 - diff);
            }
        } else {
            finish();
        }
    }

    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards a close that fires after the page is gone; onDestroy also removes this
            // runnable from the handler.
            if (isActivityDestroyed()) {
                return;
            }
            closePage(false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThread2.handler.removeCallbacks(closeRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // The 200 ms delay re-checks isPaused: if the page paused again in that window, the parked
        // ad is dropped rather than kept.
        MainThread2.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingAd != null && !isPaused) {
                    pendingAd.listener = new RewardVideoListener(AbsRewardVideoActivityNew.this);
                    pendingAd.show(AbsRewardVideoActivityNew.this);
                }
                pendingAd = null;
            }
        }, 200);
    }

    /**
     * 页面暂停时先保存广告，恢复后再展示
     */
    public static void deliverAd(AbsRewardVideoActivityNew pluginRewardVideoActivity, RewardVideoAdHolder ad) {
        if (pluginRewardVideoActivity.isActivityDestroyed()) {
            return;
        }
        // While paused, the ad replaces any earlier parked one, a null ad included; the resume
        // runnable later shows it only if it is non-null.
        if (pluginRewardVideoActivity.isPaused) {
            pluginRewardVideoActivity.pendingAd = ad;
        } else {
            if (ad != null) {
                ad.listener = new RewardVideoListener(pluginRewardVideoActivity);
                ad.show(pluginRewardVideoActivity);
            } else {
                // A null ad on a running page is reported as a load failure with type -1.
                pluginRewardVideoActivity.onAdLoadFailed(-1, "adData is null");
            }
        }
    }
}
